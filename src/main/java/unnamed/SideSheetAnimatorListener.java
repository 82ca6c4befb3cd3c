/*
 * Animates a side sheet's sibling margin from startValue to 0: on each animator frame it sets the
 * edge margin in params and asks the view for a new layout.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final SideSheetBehavior behavior;
    public final ViewGroup.MarginLayoutParams params;
    public final int startValue;
    public final View view;

    public SideSheetAnimatorListener(SideSheetBehavior behavior, ViewGroup.MarginLayoutParams params, int startValue, View view) {
        this.behavior = behavior;
        this.params = params;
        this.startValue = startValue;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The behavior's own edge delegate is private: the same one is made from the sheet's gravity.
        SheetDelegate delegate = SideSheetEdgeStrategy.forSibling(this.behavior, this.view);
        ViewGroup.MarginLayoutParams marginLayoutParams = this.params;
        float animatedFraction = valueAnimator.getAnimatedFraction();
        // The margin moves from startValue toward 0 with the animated fraction; with startValue
        // 200 and fraction 0.25 it becomes 150, and it reaches 0 at the end.
        delegate.setMarginEdge(marginLayoutParams, AnimationUtils.lerp(this.startValue, 0, animatedFraction));
        // Needed so the changed margin takes effect in the next layout pass.
        this.view.requestLayout();
    }
}
