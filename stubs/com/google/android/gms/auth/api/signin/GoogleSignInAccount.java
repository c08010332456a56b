// A plain stand-in for the Google sign-in client (Play services auth): a signed-in account as the sign-in result carries it
// (a Parcelable). It holds the id token and the display name. It signs no one in.
package com.google.android.gms.auth.api.signin;

import android.os.Parcel;
import android.os.Parcelable;

public class GoogleSignInAccount implements Parcelable {

    public static final Parcelable.Creator<GoogleSignInAccount> CREATOR = new Parcelable.Creator<GoogleSignInAccount>() {
        @Override
        public GoogleSignInAccount createFromParcel(Parcel in) {
            return new GoogleSignInAccount(in.readString(), in.readString());
        }

        @Override
        public GoogleSignInAccount[] newArray(int size) {
            return new GoogleSignInAccount[size];
        }
    };

    /** The id token. */
    public final String idToken;
    /** The display name. */
    public final String displayName;

    public GoogleSignInAccount(String idToken, String displayName) {
        this.idToken = idToken;
        this.displayName = displayName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.idToken);
        out.writeString(this.displayName);
    }

    public String getIdToken() {
        return this.idToken;
    }

    public String getDisplayName() {
        return this.displayName;
    }
}
