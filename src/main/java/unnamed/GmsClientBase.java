package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base of the app's Play services service clients (its copy of BaseGmsClient): the state a
 * service connection reads and writes while it binds to the service.
 */
public abstract class GmsClientBase {
    /** Context the client binds with. */
    public final Context c;
    /** Handler that receives the connection messages. */
    public final Handler e;
    /** Lock over the connection state m. */
    public final Object f = new Object();
    /** Lock over the service broker h. */
    public final Object g = new Object();
    /** Service broker, set once the service is bound. */
    public xl0 h;
    /** Connection state; 3 while connecting. */
    public byte m = 1;
    /** Set when a connect attempt failed while connecting. */
    public boolean t;
    /** Generation of the current connection; messages carry it. */
    public final AtomicInteger v = new AtomicInteger(0);
    public final int serviceId;
    public final SubmenuDialogBinding clientSettings;
    public final GoogleApiClient.ConnectionCallbacks connectionCallbacks;
    public final GoogleApiClient.OnConnectionFailedListener failedListener;

    public GmsClientBase(Context context, Looper looper, int serviceId, SubmenuDialogBinding clientSettings,
                         GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener listener) {
        this.c = context;
        this.e = new Handler(looper);
        this.serviceId = serviceId;
        this.clientSettings = clientSettings;
        this.connectionCallbacks = callbacks;
        this.failedListener = listener;
    }

    /** Lowest Play services version the service needs. */
    public abstract int e();

    /** Whether the service needs a signed-in account. */
    public abstract boolean k();

    /** Extra arguments sent with the service request. */
    public abstract Bundle q();
}
