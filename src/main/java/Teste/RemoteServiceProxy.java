/*
 * Client side of an Android Binder interface. createRequestParcel starts a request parcel with the
 * descriptor as its interface token, and the transact methods send it to binder under a
 * transaction code and read back any remote exception. Every transact method recycles the data
 * parcel, so callers must not reuse it. The two methods that return the reply leave it to the
 * caller to recycle. The type field is stored, but every branch on it does the same thing.
 */
package Teste;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteServiceProxy implements IInterface {

    public final int type;
    public final String descriptor;
    public final IBinder binder;

    public RemoteServiceProxy(IBinder binder, String descriptor, int type) {
        this.type = type;
        switch (type) {

            case 0:
                this.binder = binder;
                this.descriptor = descriptor;
                break;

            case 1:
                this.binder = binder;
                this.descriptor = descriptor;
                break;

            case 2:
                this.binder = binder;
                this.descriptor = descriptor;
                break;

            default:
                this.binder = binder;
                this.descriptor = descriptor;
                break;
        }
    }

    @Override
    public final IBinder asBinder() {
        switch (type) {
            case 0:
                return binder;

            case 1:
                return binder;

            case 2:
                return binder;

            default:
                return binder;
        }
    }

    public Parcel createRequestParcel() {
        switch (type) {
            case 0: {
                Parcel parcel = Parcel.obtain();
                parcel.writeInterfaceToken(descriptor);
                return parcel;
            }

            case 1: {
                Parcel parcel = Parcel.obtain();
                parcel.writeInterfaceToken(descriptor);
                return parcel;
            }

            default: {
                Parcel parcel = Parcel.obtain();
                parcel.writeInterfaceToken(descriptor);
                return parcel;
            }
        }
    }

    public Parcel transactAndRead(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            binder.transact(code, data, reply, 0);
            // readException rethrows an exception the remote side wrote into the reply. On a
            // RuntimeException the reply is recycled before the rethrow so it is not leaked.
            reply.readException();
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
        return reply;
    }

    public Parcel transactAndReadChecked(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            binder.transact(code, data, reply, 0);
            reply.readException();
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
        return reply;
    }

    /**
     * Despite its name, this call waits for the reply (flag 0) and always recycles it. Any
     * Throwable, including a checked RemoteException, is rethrown unchanged through sneakyRethrow,
     * so the method needs no throws clause.
     */
    public void transactOneWay(Parcel data, int code) {
        try {
            Parcel reply = Parcel.obtain();

            try {
                binder.transact(code, data, reply, 0);
                reply.readException();
            } finally {
                data.recycle();
                reply.recycle();
            }
        } catch (Throwable thrown) {
            throw sneakyRethrow(thrown);
        }
    }

    public void transactOneWayNoReply(Parcel data) throws RemoteException {
        try {
            // Uses the fixed code 2, no reply parcel and flag 1, Binder's FLAG_ONEWAY, so the call
            // returns without waiting and no remote exception is read.
            binder.transact(2, data, (Parcel) null, 1);
        } finally {
            data.recycle();
        }
    }

    public void transactVoid(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();

        try {
            binder.transact(code, data, reply, 0);
            // The reply is read only to surface a remote exception, then recycled along with the
            // data.
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        // T is erased, so the cast is unchecked at run time and the original throwable propagates
        // as is. The RuntimeException return type is never produced; it only lets callers write
        // throw.
        throw (T) thrown;
    }
}
