package unnamed;

import androidx.work.Logger;

/**
 * Log tag of the network state tracker.
 */
public final class NetworkTrackerConstants {
    public static final String TAG = Logger.tagWithPrefix("NetworkStateTracker");

    private NetworkTrackerConstants() {
    }
}
