package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * The app's check and equality helpers in the call forms its files use; each hands on to the
 * Kotlin standard library.
 */
public final class Preconditions {
    private Preconditions() {
    }

    /** Throws the error of a lateinit property read before it was set. */
    public static void throwUninitializedProperty(String propertyName) {
        Intrinsics.throwUninitializedProperty(propertyName);
    }

    /** Whether the two are equal (null-safe). */
    public static boolean with(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
