// A plain stand-in for the Google sign-in client (Play services auth), not the real library: the sign-in screen that answers
// the sign-in intent (action com.google.android.gms.auth.GOOGLE_SIGN_IN). It signs in the Google account the device holds
// (deviceAccount, set by whoever plays the device: a test), stores it where the launcher and GoogleToken read it, and
// finishes with the result code and data the launcher reads; with no account on the device the sign-in is cancelled.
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
    public int resultCode;
    /** The result data the screen finishes with. */
    public Intent resultData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GoogleSignInAccount account = deviceAccount;
        this.resultData = new Intent();
        if (account != null) {
            GoogleSignInAccountStore store = GoogleSignInAccountStore.getInstance(this);
            synchronized (store) {
                store.signedInAccount = account;
            }
            this.resultCode = RESULT_OK;
            this.resultData.putExtra("googleSignInAccount", account);
            this.resultData.putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        } else {
            this.resultCode = RESULT_CANCELED;
            this.resultData.putExtra("googleSignInStatus", new Status(12501));
        }
        setResult(this.resultCode, this.resultData);
        finish();
    }
}
