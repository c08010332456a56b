// A plain stand-in for the Google sign-in client (Play services auth). It signs no one in.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApi;

public class GoogleSignInClient extends GoogleApi {

    public GoogleSignInClient(Activity activity, GoogleSignInOptions options) {
        super(activity, options);
    }
}
