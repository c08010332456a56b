package Teste;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The response to a sign-in, handed to {@link SignInCallbacks}; it holds no fields and is written as an empty object.
 */
public final class SignInResponse extends SafeParcelableBase {
    public static final Parcelable.Creator<SignInResponse> CREATOR = new ParcelCreators(26);

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ParcelWriter.finishObjectHeader(parcel, ParcelWriter.beginObjectHeader(parcel, 20293));
    }
}
