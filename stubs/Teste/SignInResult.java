// A plain stand-in for the Google sign-in client (Play services auth), under the name the launcher uses: the result of a
// sign-in, an account and its status.
package Teste;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public final class SignInResult {

    public final GoogleSignInAccount account;
    public final Status status;

    public SignInResult(GoogleSignInAccount account, Status status) {
        this.account = account;
        this.status = status;
    }
}
