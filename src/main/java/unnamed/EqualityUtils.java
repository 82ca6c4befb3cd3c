package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * The app's equality helpers in the call forms its files use; each hands on to the Kotlin standard
 * library. The other names its files call them under (EqualityHelper, Equality, ObjectUtils,
 * Checks ...) extend this class.
 */
public class EqualityUtils {
    protected EqualityUtils() {
    }

    /** Whether the two are equal (null-safe). */
    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    /** areEqual under the other names its callers use. */
    public static boolean equal(Object first, Object second) {
        return areEqual(first, second);
    }

    public static boolean with(Object first, Object second) {
        return areEqual(first, second);
    }
}
