// A plain stand-in for the Google sign-in client (Play services base): a failed call whose status carries a resolution.
package com.google.android.gms.common.api;

public class ResolvableApiException extends ApiException {

    public ResolvableApiException(Status status) {
        super(status);
    }
}
