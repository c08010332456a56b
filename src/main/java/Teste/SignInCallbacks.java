package Teste;

import android.os.Handler;

/**
 * Receives the sign-in service's callbacks; the sign-in response is handled on {@link #handler}'s thread.
 */
public abstract class SignInCallbacks extends SignInServiceStub {
    public final Handler handler;

    public SignInCallbacks(Handler handler) {
        this.handler = handler;
    }

    public abstract void onSignInComplete(SignInResponse response);
}
