package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * The app's check helpers in the call forms its files use; each hands on to the Kotlin standard
 * library.
 */
public final class RuntimeChecks {
    private RuntimeChecks() {
    }

    /** Throws the error of a lateinit property read before it was set. */
    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
