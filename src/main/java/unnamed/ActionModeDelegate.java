package unnamed;

import android.content.Context;
import android.view.ActionMode;

import androidx.appcompat.view.SupportActionModeWrapper;

import java.util.HashMap;

/**
 * Hands a support action mode's events to a framework ActionMode.Callback: each mode gets one
 * framework wrapper, and each menu one menu wrapper (menuCache).
 */
public final class ActionModeDelegate {
    public final ActionMode.Callback callback;
    public final Context context;
    public final HashMap actionModes = new HashMap();
    public final HashMap menuCache = new HashMap();

    public ActionModeDelegate(Context context, ActionMode.Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * The framework wrapper of this mode, made on first use.
     */
    public final SupportActionModeWrapper getActionModeWrapper(ActionModeBase mode) {
        SupportActionModeWrapper wrapper = (SupportActionModeWrapper) this.actionModes.get(mode);
        if (wrapper == null) {
            wrapper = new SupportActionModeWrapper(this.context, mode);
            this.actionModes.put(mode, wrapper);
        }
        return wrapper;
    }
}
