package unnamed;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * The app's runtime helpers in the call forms its files use; each hands on to the Kotlin standard
 * library or the Android view.
 */
public final class RuntimeHelpers {
    private RuntimeHelpers() {
    }

    /** Throws the error of a lateinit property read before it was set. */
    public static void throwUninitializedProperty(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    /** The view with this id in root's tree, or null. */
    public static View findChildView(View root, int id) {
        return root.findViewById(id);
    }
}
