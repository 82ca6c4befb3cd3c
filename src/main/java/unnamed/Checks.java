package unnamed;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * The app's check and equality helpers in the call forms its files use; each hands on to the
 * Kotlin standard library or the Android view. The other names its files call them under
 * (RuntimeChecks, CoreFunctions, RuntimeHelpers, Preconditions ...) extend this class.
 */
public class Checks extends EqualityUtils {
    protected Checks() {
    }

    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    /** Throws the error of a lateinit property read before it was set. */
    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    /** throwUninitialized under the other name its callers use. */
    public static void throwUninitializedProperty(String propertyName) {
        throwUninitialized(propertyName);
    }

    /** The view with this id in root's tree, or null. */
    public static View findChildViewById(View root, int id) {
        return root.findViewById(id);
    }

    /** findChildViewById under the other name its callers use. */
    public static View findChildView(View root, int id) {
        return findChildViewById(root, id);
    }
}
