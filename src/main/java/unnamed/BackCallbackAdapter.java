package unnamed;

import android.window.BackEvent;
import android.window.OnBackAnimationCallback;
import androidx.activity.BackEventCompat;

/**
 * Back-animation events reach the listener only while host.callback is set, but onBackInvoked
 * always forwards. Each event is wrapped in a fresh BackEventCompat.
 */
public final class BackCallbackAdapter implements OnBackAnimationCallback {
    public final BackCallbackRegistrar host;
    public final PlaybackCallback listener;

    public BackCallbackAdapter(BackCallbackRegistrar host, PlaybackCallback listener) {
        this.host = host;
        this.listener = listener;
    }

    @Override
    public final void onBackCancelled() {
        if (host.callback != null) listener.release();
    }

    @Override
    public final void onBackInvoked() {
        listener.clear();
    }

    @Override
    public final void onBackProgressed(BackEvent backEvent) {
        if (host.callback != null) {
            listener.addListener(new BackEventCompat(backEvent));
        }
    }

    @Override
    public final void onBackStarted(BackEvent backEvent) {
        if (host.callback != null) {
            listener.removeListener(new BackEventCompat(backEvent));
        }
    }
}
