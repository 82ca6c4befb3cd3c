/*
 * Adapts platform WindowInsetsAnimation callbacks for host. onPrepare records the view's on-screen
 * y before the insets change. onStart measures y again and offsets translationY by the difference.
 * onProgress forwards compat states carrying current fractions to host.onProgress, and onEnd
 * resets translationY to 0. getAnimationState creates one WindowInsetsAnimationCompat per platform
 * animation on first lookup and reuses it on every later callback, so onPrepare must run before
 * onStart for the offset to be right.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Keeps host.view visually in place while window insets animate, by offsetting its translationY.
 * Per-animation state stays in stateMap until onEnd.
 */
public final class InsetsAnimationCallback extends WindowInsetsAnimation.Callback {
    public final InsetsAnimatedView host;
    /**
     * Keyed by platform animation; entries are added on first lookup in getAnimationState and
     * removed only in onEnd.
     */
    public final HashMap stateMap = new HashMap();

    /**
     * Reused across onProgress calls, so no new list is allocated per frame; runningAnimationsView
     * is the read-only view of it given to host.
     */
    public ArrayList runningAnimations;
    public List runningAnimationsView;

    public InsetsAnimationCallback(InsetsAnimatedView host) {
        super(0);
        this.host = host;
    }

    /**
     * Returns the cached compat state for animation, creating and storing one only on the first
     * call for that animation.
     */
    public final WindowInsetsAnimationCompat getAnimationState(WindowInsetsAnimation animation) {
        HashMap map = this.stateMap;
        WindowInsetsAnimationCompat state = (WindowInsetsAnimationCompat)map.get(animation);
        if (state == null) {
            state = new WindowInsetsAnimationCompat(0, null, 0L);
            int sdk = Build.VERSION.SDK_INT;
            // On API 30 and above the state takes the platform animation's type, interpolator and
            // duration. Below that it stays empty.
            if (sdk >= 30) {
                state = new WindowInsetsAnimationCompat(animation.getTypeMask(), animation.getInterpolator(), animation.getDurationMillis());
            }
            map.put(animation, state);
        }
        return state;
    }

    @Override
    public void onEnd(WindowInsetsAnimation animation) {
        // The lookup adds an entry if none exists yet, and the remove below drops it either way.
        getAnimationState(animation);
        // Clears the offset that onStart applied.
        this.host.view.setTranslationY(0.0f);
        this.stateMap.remove(animation);
    }

    @Override
    public void onPrepare(WindowInsetsAnimation animation) {
        getAnimationState(animation);
        InsetsAnimatedView host = this.host;
        int[] loc = host.location;
        // Captures the y position before the insets change; onStart compares against this, so it
        // must run first.
        host.view.getLocationOnScreen(loc);
        host.startY = loc[1];
    }

    @Override
    public WindowInsets onProgress(WindowInsets insets, List runningAnimations) {
        if (this.runningAnimations == null) {
            // Created lazily, with its capacity taken from the first call's animation count.
            this.runningAnimations = new ArrayList(runningAnimations.size());
            this.runningAnimationsView = Collections.unmodifiableList(this.runningAnimations);
        } else {
            this.runningAnimations.clear();
        }

        // Walks backwards, so the list holds states in reverse of runningAnimations order. The
        // list is cleared and refilled on every call, so the view handed to host.onProgress changes on the
        // next call.
        for (int i = runningAnimations.size() - 1; i >= 0; i--) {
            WindowInsetsAnimation anim = (WindowInsetsAnimation)runningAnimations.get(i);
            WindowInsetsAnimationCompat state = getAnimationState(anim);
            float f = anim.getFraction();
            // Copies the platform fraction into the cached compat state, so host sees current
            // progress.
            state.setFraction(f);
            this.runningAnimations.add(state);
        }

        WindowInsetsCompat compat = WindowInsetsCompat.toWindowInsetsCompat(insets, null);
        List list = this.runningAnimationsView;
        this.host.onProgress(compat, list);
        // Returns compat converted back to platform insets.
        return compat.toWindowInsets();
    }

    @Override
    public WindowInsetsAnimation.Bounds onStart(WindowInsetsAnimation animation, WindowInsetsAnimation.Bounds bounds) {
        getAnimationState(animation);

        Insets lower = Insets.toCompatInsets(bounds.getLowerBound());
        Insets upper = Insets.toCompatInsets(bounds.getUpperBound());
        InsetsAnimatedView host = this.host;
        int[] loc = host.location;
        host.view.getLocationOnScreen(loc);
        int y = loc[1];
        View v = host.view;
        // The difference is also stored in startTranslationY. Example: startY 900 and y now 600
        // give translationY 300, which moves the view back down to its earlier screen position.
        v.setTranslationY(host.startTranslationY = host.startY - y);

        WindowInsetsHelper.noOp();
        android.graphics.Insets lowerInsets = lower.toPlatformInsets();
        android.graphics.Insets upperInsets = upper.toPlatformInsets();
        // The bounds are rebuilt from the same lower and upper insets, so the animation's bounds
        // pass through with the same values.
        return WindowInsetsHelper.createBounds(lowerInsets, upperInsets);
    }
}
