package unnamed;

import androidx.activity.BackEventCompat;

/**
 * Listeners are registered through addListener and dropped through removeListener.
 */
public interface PlaybackCallback {
    void clear();

    void addListener(BackEventCompat listener);

    void removeListener(BackEventCompat listener);

    void release();
}
