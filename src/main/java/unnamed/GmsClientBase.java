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
    public final Context context;
    /** Handler that receives the connection messages. */
    public final Handler handler;
    /** Lock over the connection state connectionState. */
    public final Object stateLock = new Object();
    /** Lock over the service broker serviceBroker. */
    public final Object brokerLock = new Object();
    /** Service broker, set once the service is bound. */
    public ServiceBrokerProxy serviceBroker;
    /** Connection state; 3 while connecting. */
    public byte connectionState = 1;
    /** Set when a connect attempt failed while connecting. */
    public boolean connectFailed;
    /** Generation of the current connection; messages carry it. */
    public final AtomicInteger connectionGeneration = new AtomicInteger(0);
    public final int serviceId;
    public final SubmenuDialogBinding clientSettings;
    public final GoogleApiClient.ConnectionCallbacks connectionCallbacks;
    public final GoogleApiClient.OnConnectionFailedListener failedListener;

    public GmsClientBase(Context context, Looper looper, int serviceId, SubmenuDialogBinding clientSettings,
                         GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener listener) {
        this.context = context;
        this.handler = new Handler(looper);
        this.serviceId = serviceId;
        this.clientSettings = clientSettings;
        this.connectionCallbacks = callbacks;
        this.failedListener = listener;
    }

    /** Lowest Play services version the service needs. */
    public abstract int getMinApkVersion();

    /** Whether the service needs a signed-in account. */
    public abstract boolean requiresSignIn();

    /** Extra arguments sent with the service request. */
    public abstract Bundle getServiceRequestExtraArgs();
}
