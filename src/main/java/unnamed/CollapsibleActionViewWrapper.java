/*
 * Lets a view that implements the platform CollapsibleActionView serve as an AndroidX
 * CollapsibleActionView: it becomes this FrameLayout's child, and expand and collapse calls are
 * passed on to it.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.view.CollapsibleActionView;

public final class CollapsibleActionViewWrapper extends FrameLayout implements CollapsibleActionView {
    public final android.view.CollapsibleActionView actionView;

    /**
     * view must implement CollapsibleActionView, or the cast throws ClassCastException.
     */
    public CollapsibleActionViewWrapper(View view) {
        super(view.getContext());
        // The same view is added below, so the passed-on calls reach the view being shown.
        this.actionView = (android.view.CollapsibleActionView) view;
        addView(view);
    }

    @Override
    public void onActionViewExpanded() {
        this.actionView.onActionViewExpanded();
    }

    @Override
    public void onActionViewCollapsed() {
        this.actionView.onActionViewCollapsed();
    }
}
