package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;

public final class GmsServiceConnection implements ServiceConnection {

    public final GmsClientBase client;
    public final int serviceId;

    public GmsServiceConnection(GmsClientBase client, int serviceId) {
        this.client = client;
        this.serviceId = serviceId;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder binder) {
        GmsClientBase client = this.client;

        // A null binder is reported as a failure: what=5 when client.connectionState is 3, which also sets connectFailed,
        // otherwise 4. The message carries client.connectionGeneration's value and code 16.
        if (binder == null) {
            byte state;
            // client.connectionState is read under client.stateLock, and the message is posted only after that lock is
            // released.
            synchronized (client.stateLock) {
                state = client.connectionState;
            }
            int what = (state == 3) ? 5 : 4;
            if (what == 5) {
                client.connectFailed = true;
            }

            int errorCode = 16;
            Handler handler = client.handler;
            handler.sendMessage(handler.obtainMessage(what, client.connectionGeneration.get(), errorCode));
            return;
        }

        // serviceBroker is swapped under client.brokerLock. A local ServiceBrokerProxy is used directly; any other binder is wrapped.
        synchronized (client.brokerLock) {
            GmsClientBase inner = this.client;
            IInterface iface = binder.queryLocalInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
            if (iface != null && iface instanceof ServiceBrokerProxy) {
                inner.serviceBroker = (ServiceBrokerProxy)iface;
            } else {
                inner.serviceBroker = new ServiceBrokerProxy(binder);
            }
        }

        client = this.client;
        int serviceId = this.serviceId;
        PostConnectionStep listener = new PostConnectionStep(client, 0);
        Handler handler = client.handler;
        // Posts what=7 with serviceId and an PostConnectionStep listener, only after serviceBroker is set.
        handler.sendMessage(handler.obtainMessage(7, serviceId, -1, listener));
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        GmsClientBase client;

        // serviceBroker is cleared under the same client.brokerLock before what=6 is posted with serviceId and 1.
        synchronized (this.client.brokerLock) {
            client = this.client;
            client.serviceBroker = null;
        }

        int serviceId = this.serviceId;
        int disconnectCode = 6;
        Handler handler = client.handler;
        handler.sendMessage(handler.obtainMessage(disconnectCode, serviceId, 1));
    }
}
