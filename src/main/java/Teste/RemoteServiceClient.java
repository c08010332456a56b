/*
 * Adds nothing; it passes binder, descriptor and type to RemoteServiceProxy.
 */
package Teste;

import android.os.IBinder;

public final class RemoteServiceClient extends RemoteServiceProxy {

    public RemoteServiceClient(IBinder binder, String descriptor, int type) {
        super(binder, descriptor, type);
    }
}
