package unnamed;

import androidx.work.Logger;

/**
 * Log tag of the network request constraint.
 */
public final class TrackerConstants {
    public static final String TAG = Logger.tagWithPrefix("NetworkRequestConstraintController");

    private TrackerConstants() {
    }
}
