package Teste;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The resolution of a sign-in account; it holds no fields and is written as an empty object.
 */
public final class AccountResolution extends SafeParcelableBase {
    public static final Parcelable.Creator<AccountResolution> CREATOR = new ParcelCreators(27);

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ParcelWriter.finishObjectHeader(parcel, ParcelWriter.beginObjectHeader(parcel, 20293));
    }
}
