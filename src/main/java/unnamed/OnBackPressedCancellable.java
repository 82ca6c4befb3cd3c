package unnamed;

import androidx.activity.Cancellable;
import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;

public final class OnBackPressedCancellable implements Cancellable {
    public final OnBackPressedDispatcher dispatcher;
    public final OnBackPressedCallback callback;

    public OnBackPressedCancellable(OnBackPressedDispatcher onBackPressedDispatcher, OnBackPressedCallback onBackPressedCallback) {
        this.callback = onBackPressedCallback;
        this.dispatcher = onBackPressedDispatcher;
    }

    /**
     * Removes the callback from the dispatcher (and as its in-progress callback), detaches its
     * handles and fires its enabled-changed hook once, through the callback's own remove().
     */
    @Override
    public final void cancel() {
        OnBackPressedCallback callback = this.callback;
        callback.remove();
    }
}
