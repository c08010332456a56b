// A plain stand-in for the Google sign-in client (Play services auth), not the real library: the sign-in screen that answers
// the sign-in intent (action com.google.android.gms.auth.GOOGLE_SIGN_IN). It signs in the Google account the device holds
// (deviceAccount, set by whoever plays the device: a test), stores it where the launcher and GoogleToken read it, and
// finishes with the result code (m) and data (n) the launcher reads; with no account on the device the sign-in is cancelled.
package com.google.android.gms.auth.api.signin.internal;

import Teste.GoogleSignInAccountStore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public class SignInHubActivity extends Activity {

    /** The Google account on the device, or null when it holds none. */
    public static GoogleSignInAccount deviceAccount;

    /** The result code the screen finishes with. */
    public int m;
    /** The result data the screen finishes with. */
    public Intent n;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GoogleSignInAccount account = deviceAccount;
        this.n = new Intent();
        if (account != null) {
            GoogleSignInAccountStore store = GoogleSignInAccountStore.getInstance(this);
            synchronized (store) {
                store.signedInAccount = account;
            }
            this.m = RESULT_OK;
            this.n.putExtra("googleSignInAccount", account);
            this.n.putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        } else {
            this.m = RESULT_CANCELED;
            this.n.putExtra("googleSignInStatus", new Status(12501));
        }
        setResult(this.m, this.n);
        finish();
    }
}
