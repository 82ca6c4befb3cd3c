package unnamed;

import android.graphics.drawable.Drawable;
import android.util.Property;
import android.view.animation.Interpolator;

import java.util.ArrayList;

/**
 * The animation fraction of an indeterminate linear progress drawable, as an animator sets it:
 * setting it moves the two bars along the track and repaints the drawable.
 */
public final class AnimationProperty extends Property<Object, Float> {
    public final byte kind;

    public AnimationProperty(Class<Float> type, String name, byte kind) {
        super(type, name);
        this.kind = kind;
    }

    @Override
    public Float get(Object object) {
        return ((LinearProgressDrawable) object).fraction;
    }

    /**
     * Each bar end moves by its interpolator over its own window of the 1800 ms cycle
     * (SEGMENT_END_DELAYS are the delays, SEGMENT_END_DURATIONS the durations). Bar colours switch to
     * the current index's colour after a repeat marked them stale.
     */
    @Override
    public void set(Object object, Float value) {
        LinearProgressDrawable drawable = (LinearProgressDrawable) object;
        float fraction = value;
        drawable.fraction = fraction;
        int playtime = (int) (fraction * 1800.0f);
        ArrayList<Segment> segments = (ArrayList<Segment>) drawable.owner;
        Interpolator[] interpolators = drawable.interpolators;
        for (int i = 0; i < segments.size(); i++) {
            Segment segment = segments.get(i);
            segment.startFraction = positionAt(interpolators[i * 2], playtime,
                    LinearProgressDrawable.SEGMENT_END_DELAYS[i * 2], LinearProgressDrawable.SEGMENT_END_DURATIONS[i * 2]);
            segment.endFraction = positionAt(interpolators[i * 2 + 1], playtime,
                    LinearProgressDrawable.SEGMENT_END_DELAYS[i * 2 + 1], LinearProgressDrawable.SEGMENT_END_DURATIONS[i * 2 + 1]);
        }
        if (drawable.colorsDirty) {
            int color = drawable.spec.indicatorColors[drawable.currentIndex];
            for (Segment segment : segments) {
                segment.color = color;
            }
            drawable.colorsDirty = false;
        }
        if (drawable.receiver instanceof Drawable) {
            ((Drawable) drawable.receiver).invalidateSelf();
        }
    }

    private static float positionAt(Interpolator interpolator, int playtime, int delay, int duration) {
        float inRange = (playtime - delay) / (float) duration;
        float position = interpolator.getInterpolation(inRange);
        return Math.max(0.0f, Math.min(1.0f, position));
    }
}
