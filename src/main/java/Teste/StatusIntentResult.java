/*
 * Carries a result code, a status code and an optional Intent, exposes the status code as a
 * Status, and writes the three fields into a Parcel as numbered entries.
 */
package Teste;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

public final class StatusIntentResult extends SafeParcelableBase implements StatusResult {
    public static final Parcelable.Creator<StatusIntentResult> CREATOR = new ParcelCreators(24);
    public final int resultCode;
    public final int statusCode;
    public final Intent data;

    public StatusIntentResult(int resultCode, int statusCode, Intent data) {
        this.resultCode = resultCode;
        this.statusCode = statusCode;
        this.data = data;
    }

    @Override
    public final Status getStatus() {
        // Only status code 0 counts as success; every other value maps to canceled.
        return this.statusCode == 0 ? Status.RESULT_SUCCESS : Status.RESULT_CANCELED;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.resultCode);
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.statusCode);
        ParcelWriter.writeParcelable(parcel, 3, this.data, flags);
        // The value returned by beginObjectHeader is passed back here after all three fields have
        // been written.
        ParcelWriter.finishObjectHeader(parcel, header);
    }
}
