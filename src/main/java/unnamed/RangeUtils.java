package unnamed;

import com.google.android.material.animation.AnimationUtils;

import kotlin.comparisons.ComparisonsKt;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;

/**
 * The app's range and interpolation helpers in the call forms its files use; each hands on to the
 * Kotlin standard library or Material's AnimationUtils. The other names its files call them under
 * (Ranges, Utilities, MathHelper) extend this class.
 */
public class RangeUtils {
    protected RangeUtils() {
    }

    /** value held within [min, max]. */
    public static int clamp(int value, int min, int max) {
        return RangesKt.coerceIn(value, min, max);
    }

    /** value held within [min, max]. */
    public static long clamp(long value, long min, long max) {
        return RangesKt.coerceIn(value, min, max);
    }

    /** value held within [min, max]. */
    public static float clamp(float value, float min, float max) {
        return RangesKt.coerceIn(value, min, max);
    }

    /** clamp under the other names its callers use. */
    public static int clampInt(int value, int min, int max) {
        return clamp(value, min, max);
    }

    public static long clampLong(long value, long min, long max) {
        return clamp(value, min, max);
    }

    /** value held within [0, 1]. */
    public static double clampRatio(double value) {
        return RangesKt.coerceIn(value, 0.0, 1.0);
    }

    /** Compares two values, null first. */
    public static int compareNullable(Comparable first, Comparable second) {
        return ComparisonsKt.compareValues(first, second);
    }

    public static float lerp(float start, float end, float fraction) {
        return AnimationUtils.lerp(start, end, fraction);
    }

    public static int roundToInt(float value) {
        return MathKt.roundToInt(value);
    }
}
