package unnamed;

import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;

import androidx.appcompat.widget.ActionBarContextView;
import androidx.core.view.ViewPropertyAnimatorCompat;

/**
 * The action-mode state of the window's delegate: the mode bar view and its fade animation, the
 * popup that shows it when it is not part of the layout, the content root that re-reads insets,
 * and the current mode.
 */
public class WindowDelegate {
    public Window window;
    public ViewGroup contentRoot;
    public ActionBarContextView modeView;
    public PopupWindow modePopup;
    /** Shows modePopup; posted on the decor view and removed when the mode ends first. */
    public Runnable showPopupRunnable;
    public ViewPropertyAnimatorCompat fadeAnimation;
    public ActionModeBase actionMode;
    /** Told when an action mode has closed; may be null. */
    public Runnable closedListener;

    public void onActionModeClosed() {
        if (this.closedListener != null) {
            this.closedListener.run();
        }
    }
}
