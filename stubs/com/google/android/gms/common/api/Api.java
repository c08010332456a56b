// A plain stand-in for the Google sign-in client (Play services base): only the options an API client is created with
// (GoogleSignInOptions is one).
package com.google.android.gms.common.api;

public final class Api {

    private Api() {
    }

    public interface ApiOptions {
    }
}
