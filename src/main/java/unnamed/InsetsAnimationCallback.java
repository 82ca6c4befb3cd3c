package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps host.b visually in place while window insets animate, by offsetting its translationY.
 * Per-animation state stays in stateMap until onEnd.
 */
public final class InsetsAnimationCallback extends WindowInsetsAnimation.Callback {
    public final sq host;
    public final HashMap stateMap = new HashMap();

    public ArrayList runningAnimations;
    public List currentInsets;

    public InsetsAnimationCallback(sq host) {
        // 0 is DISPATCH_MODE_STOP, so the animation is not dispatched further to child views.
        super(0);
        this.host = host;
    }

    public final fh0 getAnimationState(WindowInsetsAnimation animation) {
        HashMap map = this.stateMap;
        fh0 state = (fh0)map.get(animation);
        if (state == null) {
            state = new fh0(0, null, 0L);
            int sdk = Build.VERSION.SDK_INT;
            // The dh0 wrapper is attached only on API 30 and above. Below that, state.a stays
            // null.
            if (sdk >= 30) {
                state.a = new dh0(animation);
            }
            map.put(animation, state);
        }
        return state;
    }

    @Override
    public void onEnd(WindowInsetsAnimation animation) {
        getAnimationState(animation);
        this.host.b.setTranslationY(0.0f);
        this.stateMap.remove(animation);
    }

    @Override
    public void onPrepare(WindowInsetsAnimation animation) {
        getAnimationState(animation);
        sq host = this.host;
        int[] loc = host.e;
        // Records the view's screen y before the insets change, for onStart to compare against.
        host.b.getLocationOnScreen(loc);
        host.c = loc[1];
    }

    @Override
    public WindowInsets onProgress(WindowInsets insets, List runningAnimations) {
        if (this.runningAnimations == null) {
            this.runningAnimations = new ArrayList(runningAnimations.size());
            this.currentInsets = Collections.unmodifiableList(this.runningAnimations);
        } else {
            this.runningAnimations.clear();
        }

        // Walks backwards, so the list holds states in reverse of runningAnimations order. The
        // list is cleared and refilled on every call, so the view handed to host.a changes on the
        // next call.
        for (int i = runningAnimations.size() - 1; i >= 0; i--) {
            WindowInsetsAnimation anim = (WindowInsetsAnimation)runningAnimations.get(i);
            fh0 state = getAnimationState(anim);
            float f = anim.getFraction();
            state.a.d(f);
            this.runningAnimations.add(state);
        }

        th0 compat = th0.g(insets, null);
        List list = this.currentInsets;
        this.host.a(compat, list);
        return compat.f();
    }

    @Override
    public WindowInsetsAnimation.Bounds onStart(WindowInsetsAnimation animation, WindowInsetsAnimation.Bounds bounds) {
        getAnimationState(animation);

        Insets2 lower = Insets2.c(bounds.getLowerBound());
        Insets2 upper = Insets2.c(bounds.getUpperBound());
        sq host = this.host;
        int[] loc = host.e;
        host.b.getLocationOnScreen(loc);
        int y = loc[1];
        View v = host.b;
        // The offset is old y minus new y. For example, 1200 before and 800 after gives 400, so
        // the view starts where it was.
        v.setTranslationY(host.d = host.c - y);

        WindowInsetsHelper.prepareBounds();
        android.graphics.Insets lowerInsets = lower.d();
        android.graphics.Insets upperInsets = upper.d();
        return WindowInsetsHelper.createBounds(lowerInsets, upperInsets);
    }
}
