// A plain stand-in for the Google sign-in client (Play services auth), under the name the launcher uses. It signs no one in.
package Teste;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public class GoogleSignInClient extends SignInClientWrapper {

    public GoogleSignInClient(Activity activity, GoogleSignInOptions options) {
        super(activity, options);
    }
}
