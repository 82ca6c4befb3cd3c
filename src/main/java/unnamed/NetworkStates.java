package unnamed;

import android.net.ConnectivityManager;
import androidx.work.impl.constraints.NetworkState;
import androidx.work.impl.constraints.trackers.NetworkStateTrackerKt;

/**
 * The app's network helpers in the call forms its files use; each hands on to WorkManager.
 */
public final class NetworkStates {
    private NetworkStates() {
    }

    /** The state of the active network. */
    public static NetworkState readNetworkState(ConnectivityManager connectivityManager) {
        return NetworkStateTrackerKt.getActiveNetworkState(connectivityManager);
    }
}
