package unnamed;

import android.view.CollapsibleActionView;
import android.view.View;
import android.widget.FrameLayout;

public final class o00 extends FrameLayout implements CollapsibleView {
    public final CollapsibleActionView actionView;

    /**
     * view must implement CollapsibleActionView, or the cast throws ClassCastException.
     */
    public o00(View view) {
        super(view.getContext());
        this.actionView = (CollapsibleActionView) view;
        addView(view);
    }
}
