package unnamed;

import android.window.BackEvent;
import android.window.OnBackAnimationCallback;

/**
 * Back-animation events reach the listener only while host.backCallback is set, but onBackInvoked
 * always forwards. Each event is wrapped in a fresh BackEventInfo.
 */
public final class BackCallbackAdapter implements OnBackAnimationCallback {
    public final BackCallbackFactory host;
    public final PlaybackCallback listener;

    public BackCallbackAdapter(BackCallbackFactory host, PlaybackCallback listener) {
        this.host = host;
        this.listener = listener;
    }

    @Override
    public final void onBackCancelled() {
        if (host.backCallback != null) listener.release();
    }

    @Override
    public final void onBackInvoked() {
        listener.clear();
    }

    @Override
    public final void onBackProgressed(BackEvent backEvent) {
        if (host.backCallback != null) {
            listener.addListener(new BackEventInfo(backEvent));
        }
    }

    @Override
    public final void onBackStarted(BackEvent backEvent) {
        if (host.backCallback != null) {
            listener.removeListener(new BackEventInfo(backEvent));
        }
    }
}
