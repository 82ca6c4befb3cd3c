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

        // A null binder is reported as a failure: what=5 when client.m is 3, which also sets t,
        // otherwise 4. The message carries client.v's value and code 16.
        if (binder == null) {
            byte state;
            // client.m is read under client.f, and the message is posted only after that lock is
            // released.
            synchronized (client.f) {
                state = client.m;
            }
            int what = (state == 3) ? 5 : 4;
            if (what == 5) {
                client.t = true;
            }

            int errorCode = 16;
            Handler handler = client.e;
            handler.sendMessage(handler.obtainMessage(what, client.v.get(), errorCode));
            return;
        }

        // h is swapped under client.g. A local xl0 is used directly; any other binder is wrapped.
        synchronized (client.g) {
            GmsClientBase inner = this.client;
            IInterface iface = binder.queryLocalInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
            if (iface != null && iface instanceof xl0) {
                inner.h = (xl0)iface;
            } else {
                inner.h = new xl0(binder);
            }
        }

        client = this.client;
        int serviceId = this.serviceId;
        fm0 listener = new fm0(client, 0);
        Handler handler = client.e;
        // Posts what=7 with serviceId and an fm0 listener, only after h is set.
        handler.sendMessage(handler.obtainMessage(7, serviceId, -1, listener));
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        GmsClientBase client;

        // h is cleared under the same client.g lock before what=6 is posted with serviceId and 1.
        synchronized (this.client.g) {
            client = this.client;
            client.h = null;
        }

        int serviceId = this.serviceId;
        int disconnectCode = 6;
        Handler handler = client.e;
        handler.sendMessage(handler.obtainMessage(disconnectCode, serviceId, 1));
    }
}
