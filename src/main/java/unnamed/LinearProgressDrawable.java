/*
 * Drives the indeterminate animation of a linear progress indicator. A looping animator sweeps
 * animationFraction from 0 to 1 every 1800 ms. When cancellation is requested, a separate end
 * animator runs the fraction to 1 to finish the current cycle. Both animators are created on the
 * first startAnimator call, and each reset paints every segment with the spec's first indicator
 * color.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import com.espierto.galbelia.R;

import java.util.ArrayList;
import android.graphics.drawable.Animatable2;
import com.google.android.material.progressindicator.IndeterminateDrawable;
import com.google.android.material.progressindicator.LinearProgressIndicatorSpec;

public final class LinearProgressDrawable extends ReceiverBinding {
    /**
     * Timing tables in milliseconds, with four entries each, one per segment end.
     */
    public static final int[] SEGMENT_END_DURATIONS = {533, 567, 850, 750};
    public static final int[] SEGMENT_END_DELAYS = {1267, 1000, 333, 0};
    public static final AnimationProperty ANIMATION_FRACTION = new AnimationProperty(Float.class, "animationFraction", (byte) 2);
    public ObjectAnimator endAnimator;
    public final Interpolator[] interpolators;

    public int currentIndex = 0;
    public Animatable2.AnimationCallback endListener = null;
    public ObjectAnimator loopAnimator;
    public float fraction;
    public final LinearProgressIndicatorSpec spec;
    public boolean colorsDirty;

    public LinearProgressDrawable(Context context, LinearProgressIndicatorSpec spec) {
        super(2);
        this.spec = spec;

        interpolators = new Interpolator[]{
                AnimationUtils.loadInterpolator(context, R.anim.linear_indeterminate_line1_head_interpolator),
                AnimationUtils.loadInterpolator(context, R.anim.linear_indeterminate_line1_tail_interpolator),
                AnimationUtils.loadInterpolator(context, R.anim.linear_indeterminate_line2_head_interpolator),
                AnimationUtils.loadInterpolator(context, R.anim.linear_indeterminate_line2_tail_interpolator),
        };
    }

    @Override
    public final void cancelAnimatorImmediately() {
        // This check makes a cancel before startAnimator has ever run do nothing.
        if (loopAnimator != null) {
            loopAnimator.cancel();
        }
    }

    @Override
    public final void onReceive() {
        resetIndicator();
    }

    @Override
    public final void registerAnimatorsCompleteCallback(Animatable2.AnimationCallback endListener) {
        // Kept until unregisterAnimatorsCompleteCallback clears it.
        this.endListener = endListener;
    }

    @Override
    public final void requestCancelAnimatorAfterCurrentCycle() {
        // Acts only when the end animator exists and is not already running, so repeated requests
        // do not restart it and nothing happens before startAnimator.
        if (endAnimator != null && !endAnimator.isRunning()) {
            cancelAnimatorImmediately();
            IndeterminateDrawable drawable = (IndeterminateDrawable) receiver;
            // On an invisible drawable, the loop is only cancelled, with no finishing sweep.
            if (drawable.isVisible()) {
                endAnimator.setFloatValues(fraction, 1.0F);
                // The duration scales with the remaining fraction, keeping the speed of 1800 ms
                // per full cycle. For example, at fraction 0.25 it runs 1350 ms from 0.25 to 1.
                endAnimator.setDuration((long) (1800.0F * (1.0F - fraction)));
                endAnimator.start();
                return;
            }
        }
    }

    @Override
    public final void startAnimator() {
        // Each animator is built once and reused on later starts.
        if (loopAnimator == null) {
            loopAnimator = ObjectAnimator.ofFloat(this, ANIMATION_FRACTION, 0.0F, 1.0F);
            loopAnimator.setDuration(1800L);
            // A null interpolator makes the animator's timing linear.
            loopAnimator.setInterpolator(null);
            loopAnimator.setRepeatCount(ValueAnimator.INFINITE);
            loopAnimator.addListener(new IndeterminateAnimatorListener(this, (byte) 0));
        }

        if (endAnimator == null) {
            // With a single value, ofFloat animates from the property's current fraction to 1.
            endAnimator = ObjectAnimator.ofFloat(this, ANIMATION_FRACTION, 1.0F);
            endAnimator.setDuration(1800L);
            endAnimator.setInterpolator(null);
            endAnimator.addListener(new IndeterminateAnimatorListener(this, (byte) 1));
        }

        // Colors and index are reset before each start, so a restarted loop begins from the first
        // segment state.
        resetIndicator();
        loopAnimator.start();
    }

    @Override
    public final void unregisterAnimatorsCompleteCallback() {
        endListener = null;
    }

    /**
     * Every segment in owner gets spec.indicatorColors[0], so indicatorColors must not be empty.
     */
    public final void resetIndicator() {
        currentIndex = 0;
        // owner is cast unchecked to a Segment list; any other element type fails here with
        // ClassCastException.
        for (Segment segment : (ArrayList<Segment>) owner) {
            segment.color = spec.indicatorColors[0];
        }
    }
}
