package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;

/**
 * Listens to the animators of an indeterminate linear progress drawable. Kind 0 is on the looping
 * animator: each repeat moves to the next indicator colour. Kind 1 is on the end animator: when it
 * ends the looping animator is cancelled and the end listener is told.
 */
public final class IndeterminateAnimatorListener extends AnimatorListenerAdapter {
    public final LinearProgressDrawable delegate;
    public final byte kind;

    public IndeterminateAnimatorListener(LinearProgressDrawable delegate, byte kind) {
        this.delegate = delegate;
        this.kind = kind;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        if (this.kind == 0) {
            LinearProgressDrawable d = this.delegate;
            d.currentIndex = (d.currentIndex + 1) % d.spec.indicatorColors.length;
            // The new colour is applied on the next frame.
            d.colorsDirty = true;
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (this.kind == 1) {
            LinearProgressDrawable d = this.delegate;
            d.cancelAnimatorImmediately();
            if (d.endListener != null) {
                d.endListener.onAnimationEnd((Drawable) d.receiver);
            }
        }
    }
}
