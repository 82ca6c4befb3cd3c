package unnamed;

import androidx.activity.BackEventCompat;

/**
 * Receives the stages of a back gesture: started, progressed, then invoked or cancelled.
 */
public interface BackGestureHandler {
    void onBackInvoked();

    void onBackProgressed(BackEventCompat backEvent);

    void onBackStarted(BackEventCompat backEvent);

    void onBackCancelled();
}
