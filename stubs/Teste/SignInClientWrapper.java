// A plain stand-in for the Google sign-in client (Play services base), under the name the launcher uses: an API client with
// its context and options. It signs no one in.
package Teste;

import android.content.Context;

public class SignInClientWrapper {

    public final Context context;
    public final ApiOptions options;

    public SignInClientWrapper(Context context, ApiOptions options) {
        this.context = context;
        this.options = options;
    }

    /**
     * Which sign-in intent the client offers: 1 no implementation, 3 the fallback sign-in, 4 the regular sign-in.
     * The stand-in always offers the regular one, which starts the local sign-in screen.
     */
    public int signInMode() {
        return 4;
    }
}
