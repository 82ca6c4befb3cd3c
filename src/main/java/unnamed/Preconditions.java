package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * The app's check and equality helpers under the name some of its files call them by; they are
 * Checks's, but for throwUninitializedProperty, which throws with the given text as the whole
 * message.
 */
public class Preconditions extends Checks {
    protected Preconditions() {
    }

    /** Throws the error of a lateinit property read before it was set, with this message. */
    public static void throwUninitializedProperty(String propertyName) {
        Intrinsics.throwUninitializedProperty(propertyName);
    }
}
