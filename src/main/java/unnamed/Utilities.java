package unnamed;

import kotlin.ranges.RangesKt;

/**
 * The app's range helpers in the call forms its files use; each hands on to the Kotlin standard
 * library.
 */
public final class Utilities {
    private Utilities() {
    }

    /** value held within [min, max]. */
    public static float clamp(float value, float min, float max) {
        return RangesKt.coerceIn(value, min, max);
    }

    /** value held within [min, max]. */
    public static int clampInt(int value, int min, int max) {
        return RangesKt.coerceIn(value, min, max);
    }
}
