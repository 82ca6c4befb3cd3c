package unnamed;

import android.animation.ValueAnimator;

/** Drives the usage chart's grow-in: each frame sets its progress (0 to 1) and redraws it. */
public final class CurveAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final WatchCurveView view;
    public final byte kind;

    public CurveAnimationListener(WatchCurveView view, byte kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        this.view.animationProgress = (Float) animator.getAnimatedValue();
        this.view.invalidate();
    }
}
