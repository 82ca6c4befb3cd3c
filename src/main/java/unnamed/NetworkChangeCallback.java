/*
 * Pushes the default network's state into DefaultNetworkTracker when the system reports changed
 * capabilities or a lost network.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;

import androidx.work.impl.constraints.trackers.NetworkStateTrackerKt;

/**
 * Default-network callback of DefaultNetworkTracker: a capability change or a lost network sets
 * the tracker's network state.
 */
public final class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {
    public final DefaultNetworkTracker tracker;

    public NetworkChangeCallback(DefaultNetworkTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
        // On API 28 and above, the state comes from the capabilities delivered with the callback;
        // below that, it comes from querying the connectivity manager.
        this.tracker.setState(Build.VERSION.SDK_INT >= 28
                ? NetworkStateTrackerKt.getActiveNetworkState(capabilities)
                : NetworkStateTrackerKt.getActiveNetworkState(this.tracker.connectivityManager));
    }

    @Override
    public void onLost(Network network) {
        // After a loss, the manager is asked again, so the state reflects whichever network is
        // active now, if any.
        this.tracker.setState(NetworkStateTrackerKt.getActiveNetworkState(this.tracker.connectivityManager));
    }
}
