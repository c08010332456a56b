// A plain stand-in for the Google sign-in client (Play services auth), under the name the launcher uses: the store of the
// signed-in account, one per process. It signs no one in: the account is whatever was last put into it.
package Teste;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class GoogleSignInAccountStore {

    private static GoogleSignInAccountStore instance;

    /** The signed-in account, or null; read and written under the store's lock. */
    public GoogleSignInAccount signedInAccount;

    private GoogleSignInAccountStore() {
    }

    public static synchronized GoogleSignInAccountStore getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleSignInAccountStore();
        }
        return instance;
    }
}
