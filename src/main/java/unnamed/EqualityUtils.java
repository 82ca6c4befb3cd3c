package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * The app's equality helpers in the call forms its files use; each hands on to the Kotlin standard
 * library.
 */
public final class EqualityUtils {
    private EqualityUtils() {
    }

    public static boolean equal(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
