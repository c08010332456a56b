// A plain stand-in for the Google sign-in client (Play services base), under the name the launcher uses: a failed call whose
// status carries a resolution.
package Teste;

import com.google.android.gms.common.api.Status;

public class ResolvableApiException extends ApiException {

    public ResolvableApiException(Status status) {
        super(status);
    }
}
