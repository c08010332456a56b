// A plain stand-in for the Google sign-in client (Play services base), under the name the launcher uses: a failed call
// with its status.
package Teste;

import com.google.android.gms.common.api.Status;

public class ApiException extends Exception {

    public final Status status;

    public ApiException(Status status) {
        super(status.getStatusCode() + ": " + StatusCodeText.getStatusCodeString(status.getStatusCode()));
        this.status = status;
    }

    public int getStatusCode() {
        return this.status.getStatusCode();
    }
}
