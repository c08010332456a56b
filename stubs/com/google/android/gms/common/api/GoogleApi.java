// A plain stand-in for the Google sign-in client (Play services base): an API client with its context and options.
// It signs no one in.
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApi {

    public final Context context;
    public final Api.ApiOptions options;

    public GoogleApi(Context context, Api.ApiOptions options) {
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
