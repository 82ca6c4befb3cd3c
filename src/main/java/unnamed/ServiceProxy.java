/*
 * Forwards onInvalidation calls to a remote IMultiInstanceInvalidationCallback binder by
 * marshalling them into a Parcel.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.room.IMultiInstanceInvalidationCallback;

public final class ServiceProxy implements IMultiInstanceInvalidationCallback {

    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final void onInvalidation(String[] strings) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken(IMultiInstanceInvalidationCallback.DESCRIPTOR);
            data.writeStringArray(strings);
            // Uses transaction code 1 with flag 1, which is Binder's one-way flag, so no reply
            // parcel is passed and the call does not wait for the remote side.
            this.remote.transact(1, data, null, 1);
        } finally {
            // Recycled in finally, so the parcel goes back to the pool even when transact throws.
            data.recycle();
        }
    }
}
