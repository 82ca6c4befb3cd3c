package unnamed;

import android.os.IBinder;
import android.os.IInterface;

/** Proxy of the Play services service broker around the binder it was bound to. */
public class ServiceBrokerProxy implements IInterface {
    public final IBinder binder;

    public ServiceBrokerProxy(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public IBinder asBinder() {
        return this.binder;
    }
}
