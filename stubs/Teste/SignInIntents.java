// A plain stand-in for the Google sign-in client (Play services auth), under the name the launcher uses: builds the intent
// that starts the sign-in screen. The stand-in starts no sign-in of its own; the screen's result is handed in by whoever
// answers the intent (a test).
package Teste;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class SignInIntents {

    public static final Logger logger = new Logger();

    private SignInIntents() {
    }

    /** The sign-in intent for these options, addressed to this app. */
    public static Intent create(Context context, GoogleSignInOptions options) {
        Intent intent = new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
        intent.setPackage(context.getPackageName());
        return intent;
    }

    public static final class Logger {
        public void log(String message) {
            Log.d("SignInIntents", message);
        }
    }
}
