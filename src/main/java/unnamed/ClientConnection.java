package unnamed;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.BaseGmsClient;

/**
 * Connection of one Play services API client: the client and the callbacks that report its
 * connection progress. API calls run on it once it is connected.
 */
public final class ClientConnection {
    public final Api.Client client;
    public final BaseGmsClient.ConnectionProgressReportCallbacks progressCallbacks;

    public ClientConnection(Api.Client client, BaseGmsClient.ConnectionProgressReportCallbacks progressCallbacks) {
        this.client = client;
        this.progressCallbacks = progressCallbacks;
    }

    /** Connects the client again unless it is connected or already connecting. */
    public final void reconnect() {
        if (this.client.isConnected() || this.client.isConnecting()) {
            return;
        }
        this.client.connect(this.progressCallbacks);
    }
}
