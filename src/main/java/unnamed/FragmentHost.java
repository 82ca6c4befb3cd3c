package unnamed;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * The fragment host as its configuration, memory, window-mode and saved-state listeners see it:
 * whether it is active, the flags those events reset, and the actions waiting to run.
 */
public class FragmentHost {
    public boolean active;
    public boolean recreating;
    public boolean lowMemoryPending;
    public boolean multiWindowModeChangePending;
    public boolean pictureInPictureModeChangePending;
    public final ArrayList<Runnable> pendingActions = new ArrayList<>();

    public boolean isActive() {
        return this.active;
    }

    public void setRecreating(boolean recreating) {
        this.recreating = recreating;
    }

    public void setLowMemoryPending(boolean lowMemoryPending) {
        this.lowMemoryPending = lowMemoryPending;
    }

    public void setMultiWindowModeChangePending(boolean multiWindowModeChangePending) {
        this.multiWindowModeChangePending = multiWindowModeChangePending;
    }

    public void setPictureInPictureModeChangePending(boolean pictureInPictureModeChangePending) {
        this.pictureInPictureModeChangePending = pictureInPictureModeChangePending;
    }

    /** Runs the waiting actions first so that the saved state includes their effect. */
    public Bundle saveAllState() {
        flushPending(true);
        Bundle state = new Bundle();
        state.putBoolean("recreating", this.recreating);
        state.putBoolean("layoutDirty", this.lowMemoryPending);
        state.putBoolean("muted", this.multiWindowModeChangePending);
        state.putBoolean("locked", this.pictureInPictureModeChangePending);
        return state;
    }

    /**
     * Runs and removes the waiting actions in order; returns whether any ran. Actions added while
     * flushing run in the same call.
     */
    public boolean flushPending(boolean allowStateLoss) {
        boolean ran = false;
        while (!this.pendingActions.isEmpty()) {
            this.pendingActions.remove(0).run();
            ran = true;
        }
        return ran;
    }
}
