/*
 * Record of a timestamp, optional byte payload, tag, extras bundle, code, duration and label that
 * writes itself into an Android Parcel as numbered fields inside one enclosing object header.
 * CREATOR is the Parcelable factory Android uses to rebuild instances.
 */
package Teste;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableRecord extends SafeParcelableBase {
  public static final Parcelable.Creator<ParcelableRecord> CREATOR = new ParcelCreators(22);
  public final Bundle extras;
  public String label;
  public final String tag;
  public final long timestamp;
  public final long duration;
  public byte[] payload;
  public final int code;

  public ParcelableRecord(long timestamp, byte[] payload, String tag, Bundle extras, int code, long duration, String label) {
    this.timestamp = timestamp;
    this.payload = payload;
    this.tag = tag;
    this.extras = extras;
    this.code = code;
    this.duration = duration;
    this.label = label;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The position returned here goes to the last finishObjectHeader call, so every field write
    // must stay between these two calls.
    int beginHeader = ParcelWriter.beginObjectHeader(dest, 20293);

    // Each fixed-size field gets a header with its field id and byte size: 8 for each long, 4 for
    // the int.
    ParcelWriter.writeHeader(dest, 1, 8);
    dest.writeLong(this.timestamp);

    byte[] payload = this.payload;
    // When the payload is null nothing is written, so field 2 is absent from the parcel.
    if (payload != null) {
      int beginArray = ParcelWriter.beginObjectHeader(dest, 2);
      dest.writeByteArray(payload);
      ParcelWriter.finishObjectHeader(dest, beginArray);
    }

    ParcelWriter.writeString(dest, 3, this.tag);
    ParcelWriter.writeBundle(dest, 4, this.extras);
    ParcelWriter.writeHeader(dest, 5, 4);
    dest.writeInt(this.code);
    ParcelWriter.writeHeader(dest, 6, 8);
    dest.writeLong(this.duration);
    ParcelWriter.writeString(dest, 7, this.label);

    ParcelWriter.finishObjectHeader(dest, beginHeader);
  }
}
