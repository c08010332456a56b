/*
 * Sends notify, cancel and cancelAll requests over a Binder to a notification service. Each method
 * obtains a parcel, writes the interface token and then its arguments in a fixed order, and makes
 * a one-way transaction. The parcel is recycled in finally, even when transact throws. binder must
 * be set before any call.
 */
package Teste;

import android.app.Notification;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class NotificationManagerProxy implements NotificationService {
    public IBinder binder;

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    @Override
    public final void cancel(String packageName, int id, String tag) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeInterfaceToken(NotificationService.DESCRIPTOR);
            parcel.writeString(packageName);
            parcel.writeInt(id);
            parcel.writeString(tag);
            // Code 2 selects cancel on the receiving side. Flag 1 is FLAG_ONEWAY, so no reply
            // parcel is used and the call returns without waiting.
            this.binder.transact(2, parcel, null, 1);
        } finally {
            parcel.recycle();
        }
    }

    @Override
    public final void cancelAll(String packageName) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeInterfaceToken(NotificationService.DESCRIPTOR);
            parcel.writeString(packageName);
            this.binder.transact(3, parcel, null, 1);
        } finally {
            parcel.recycle();
        }
    }

    @Override
    public final void notify(String packageName, int id, String tag, Notification notification) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeInterfaceToken(NotificationService.DESCRIPTOR);
            parcel.writeString(packageName);
            parcel.writeInt(id);
            parcel.writeString(tag);
            // Writes 1 before a present notification and 0 for null, so the reader knows whether a
            // notification body follows.
            if (notification != null) {
                parcel.writeInt(1);
                notification.writeToParcel(parcel, 0);
            } else {
                parcel.writeInt(0);
            }
            this.binder.transact(1, parcel, null, 1);
        } finally {
            parcel.recycle();
        }
    }
}
