/*
 * Binder stub whose mode decides how incoming transactions are handled. Mode 0 decodes a fixed set
 * of sign-in callback codes (3, 4, 6, 7, 8 and 9) and answers each with an empty success reply.
 * Mode 1 passes codes to the abstract dispatchTransact, and any other mode passes them to
 * dispatchFallback, which returns false unless overridden. All modes share one check: codes up to
 * 16777215 must start with the interface token, while larger codes go to Binder's own handling
 * first. asBinder returns this in every mode.
 */
package Teste;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public abstract class SignInServiceStub extends Binder implements IInterface {
    /**
     * Set once at construction; the no-argument constructor chooses mode 0 and attaches no
     * interface.
     */
    public final int mode;

    public SignInServiceStub() {
        this.mode = 0;
    }

    public SignInServiceStub(String descriptor, int mode) {
        this.mode = mode;
        // Registers this object under the descriptor, so an in-process queryLocalInterface with
        // that descriptor returns it directly.
        attachInterface(this, descriptor);
    }

    /**
     * Used only in mode 1; the boolean result becomes onTransact's answer for the code.
     */
    public abstract boolean dispatchTransact(int code, Parcel data, Parcel reply);

    public boolean dispatchFallback(int code, Parcel data, Parcel reply) {
        return false;
    }

    public final IBinder asBinder() {
        switch (this.mode) {
            case 0:
                return this;
            default:
                return this;
        }
    }

    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (this.mode) {
            case 0:
                // Codes up to 16777215 must begin with the interface token; a larger code that
                // Binder's own handling does not take falls through to the switch without that
                // check.
                if (!(code > 16777215)) {
                    data.enforceInterface(getInterfaceDescriptor());
                } else if (super.onTransact(code, data, reply, flags)) {
                    return true;
                }
                switch (code) {
                    case 3: {
                        // Each case reads its arguments in the caller's write order, then
                        // enforceNoDataAvail checks that nothing is left over.
                        AuthConnectionResult connectionResult = (AuthConnectionResult) ParcelReader.readParcelable(data, AuthConnectionResult.CREATOR);
                        StatusIntentResult accountResult = (StatusIntentResult) ParcelReader.readParcelable(data, StatusIntentResult.CREATOR);
                        ParcelReader.enforceNoDataAvail(data);
                        break;
                    }
                    case 4: {
                        Status status = (Status) ParcelReader.readParcelable(data, Status.CREATOR);
                        ParcelReader.enforceNoDataAvail(data);
                        break;
                    }
                    case 6: {
                        Status status = (Status) ParcelReader.readParcelable(data, Status.CREATOR);
                        ParcelReader.enforceNoDataAvail(data);
                        break;
                    }
                    case 7: {
                        Status status = (Status) ParcelReader.readParcelable(data, Status.CREATOR);
                        GoogleSignInAccount account = (GoogleSignInAccount) ParcelReader.readParcelable(data,
                                GoogleSignInAccount.CREATOR);
                        ParcelReader.enforceNoDataAvail(data);
                        break;
                    }
                    case 8: {
                        // Code 8 passes the response on; the cast below requires a mode-0 stub to
                        // be a SignInCallbacks instance.
                        SignInResponse response = (SignInResponse) ParcelReader.readParcelable(data, SignInResponse.CREATOR);
                        ParcelReader.enforceNoDataAvail(data);
                        // the response is handled on the callbacks' handler thread
                        SignInCallbacks callbacks = (SignInCallbacks) this;
                        TaskRunnable task = new TaskRunnable(20, callbacks, response);
                        callbacks.handler.post(task);
                        break;
                    }
                    case 9: {
                        AccountResolution resolution = (AccountResolution) ParcelReader.readParcelable(data, AccountResolution.CREATOR);
                        ParcelReader.enforceNoDataAvail(data);
                        break;
                    }
                    default:
                        // Unknown codes return false without writing a reply.
                        return false;
                }
                // Every recognized code gets an empty success reply, even when its work is posted
                // to run later.
                reply.writeNoException();
                return true;
            case 1:
                if (!(code > 16777215)) {
                    data.enforceInterface(getInterfaceDescriptor());
                } else if (super.onTransact(code, data, reply, flags)) {
                    return true;
                }
                // Mode 1 shares the token check above, then leaves decoding entirely to the
                // subclass.
                return dispatchTransact(code, data, reply);
            default:
                if (!(code > 16777215)) {
                    data.enforceInterface(getInterfaceDescriptor());
                } else if (super.onTransact(code, data, reply, flags)) {
                    return true;
                }
                return dispatchFallback(code, data, reply);
        }
    }
}
