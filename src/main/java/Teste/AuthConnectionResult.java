package Teste;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The connection result of a sign-in callback; it holds no fields and is written as an empty object.
 */
public final class AuthConnectionResult extends SafeParcelableBase {
    public static final Parcelable.Creator<AuthConnectionResult> CREATOR = new ParcelCreators(25);

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ParcelWriter.finishObjectHeader(parcel, ParcelWriter.beginObjectHeader(parcel, 20293));
    }
}
