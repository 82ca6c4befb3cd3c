package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * The app's check and equality helpers in the call forms its files use; each hands on to the
 * Kotlin standard library.
 */
public final class CoreFunctions {
    private CoreFunctions() {
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    /** Throws the error of a lateinit property read before it was set. */
    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
