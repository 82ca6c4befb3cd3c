package unnamed;

import kotlin.ranges.RangesKt;

/**
 * The app's range helper under its short name; it hands on to the Kotlin standard library.
 */
public final class pj0 {
    private pj0() {
    }

    /** value held within [min, max]. */
    public static float c(float value, float min, float max) {
        return RangesKt.coerceIn(value, min, max);
    }
}
