// A plain stand-in for the Google sign-in client (Play services auth), under the name the launcher uses. It signs no one in.
package Teste;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class GoogleSignIn {

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }
}
