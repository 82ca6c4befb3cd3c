/*
 * Ends fade animations of a mode view held by a WindowDelegate, and kind chooses how that delegate
 * is reached and what is done. Kinds 0 and 1 show the view: start makes it visible, and end
 * restores full alpha and clears the delegate's fadeAnimation. Any other kind hides it: its end
 * removes the view, its popup and its insets, and its start does nothing.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.util.WeakHashMap;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

// Animation listener whose kind selects which owner of the mode view it updates
public final class AnimationStateListener extends ViewPropertyAnimatorListenerAdapter {
    /**
     * Selects the branch in both callbacks.
     */
    public final byte kind;
    /**
     * Cast to the type its kind expects on each callback.
     */
    public final Object target;

    /**
     * Kind 0 expects a ModeCallbackWrapper, 1 a WindowDelegate, and any other value a
     * CloudSyncManager whose store is a WindowDelegate. A mismatch throws ClassCastException.
     */
    public AnimationStateListener(Object obj, byte b) {
        super();
        this.kind = b;
        this.target = obj;
    }

    /**
     * Each branch needs fadeAnimation still set, and clearing its listener and the field leaves
     * the delegate free to start a new animation.
     */
    @Override
    public final void onAnimationEnd(View view) {
        Object obj = this.target;
        byte i = this.kind;
        switch (i) {
            case 0: {
                WindowDelegate delegate = ((ModeCallbackWrapper) obj).delegate;
                delegate.modeView.setAlpha(1.0f);
                delegate.fadeAnimation.setListener(null);
                delegate.fadeAnimation = null;
                return;
            }
            case 1: {
                WindowDelegate delegate2 = (WindowDelegate) obj;
                delegate2.modeView.setAlpha(1.0f);
                delegate2.fadeAnimation.setListener(null);
                delegate2.fadeAnimation = null;
                return;
            }
            default: {
                WindowDelegate delegate3 = (WindowDelegate) ((CloudSyncManager) obj).store;
                // Hides the view first; a popup is then dismissed, or without one the parent
                // re-applies insets, and after killMode the content root re-applies insets too.
                delegate3.modeView.setVisibility(View.GONE);
                PopupWindow popupWindow = delegate3.modePopup;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                } else if ((delegate3.modeView.getParent() instanceof View)) {
                    View parentView = (View) delegate3.modeView.getParent();
                    WeakHashMap viewMap = ViewTags.viewMap;
                    ViewInsetsHelper.requestApplyInsets(parentView);
                }
                delegate3.modeView.killMode();
                delegate3.fadeAnimation.setListener(null);
                delegate3.fadeAnimation = null;
                ViewGroup contentRoot = delegate3.contentRoot;
                WeakHashMap viewMap = ViewTags.viewMap;
                ViewInsetsHelper.requestApplyInsets(contentRoot);
                return;
            }
        }
    }

    /**
     * Kind 1 also asks the parent to re-apply insets now that the view is visible; kinds other
     * than 0 and 1 do nothing at start.
     */
    @Override
    public final void onAnimationStart(View view) {
        Object obj = this.target;
        byte b = this.kind;
        switch (b) {
            case 0: {
                WindowDelegate delegate = ((ModeCallbackWrapper) obj).delegate;
                delegate.modeView.setVisibility(View.VISIBLE);
                break;
            }
            case 1: {
                WindowDelegate viewHolder = (WindowDelegate) obj;
                viewHolder.modeView.setVisibility(View.VISIBLE);
                if (viewHolder.modeView.getParent() instanceof View) {
                    View parentView = (View) viewHolder.modeView.getParent();
                    WeakHashMap viewMap = ViewTags.viewMap;
                    ViewInsetsHelper.requestApplyInsets(parentView);
                }
                break;
            }
        }
    }
}
