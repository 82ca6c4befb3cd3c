package unnamed;

import kotlin.math.MathKt;

/**
 * The app's rounding helpers in the call forms its files use; each hands on to the Kotlin standard
 * library.
 */
public final class MathHelper {
    private MathHelper() {
    }

    public static int roundToInt(float value) {
        return MathKt.roundToInt(value);
    }
}
