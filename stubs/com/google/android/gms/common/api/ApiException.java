// A plain stand-in for the Google sign-in client (Play services base): a failed call with its status.
package com.google.android.gms.common.api;

import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;

public class ApiException extends Exception {

    public final Status status;

    public ApiException(Status status) {
        super(status.getStatusCode() + ": " + GoogleSignInStatusCodes.getStatusCodeString(status.getStatusCode()));
        this.status = status;
    }

    public int getStatusCode() {
        return this.status.getStatusCode();
    }
}
