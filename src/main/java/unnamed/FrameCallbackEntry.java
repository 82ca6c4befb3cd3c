package unnamed;

import androidx.dynamicanimation.animation.FloatPropertyCompat;

import java.util.ArrayList;

/**
 * One spring animation of a property of an object, as the frame callback steps it: its value and
 * velocity, the time of its last frame, a target queued for the next frame (Float.MAX_VALUE when
 * none), whether it should jump to its target, and its end listeners.
 */
public class FrameCallbackEntry {
    public final Object target;
    public final FloatPropertyCompat property;
    public final SpringSolver spring;
    public final ArrayList listeners = new ArrayList();
    public long lastTime;
    public float value;
    public float velocity;
    public float pendingTarget = Float.MAX_VALUE;
    public boolean pendingReset;
    public boolean scheduled;
    public boolean active;

    public FrameCallbackEntry(Object target, FloatPropertyCompat property, SpringSolver spring) {
        this.target = target;
        this.property = property;
        this.spring = spring;
    }

    /** Told once the animation has come to rest. */
    public interface EndListener {
        void onAnimationEnd(FrameCallbackEntry entry, float value, float velocity);
    }

    /** Writes the new value to the animated property. */
    public void notifyUpdate(float value) {
        this.property.setValue(this.target, value);
    }
}
