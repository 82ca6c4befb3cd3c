package unnamed;

import kotlin.text.StringsKt;

/**
 * The app's number-parsing helpers in the call forms its files use; each hands on to the Kotlin
 * standard library.
 */
public final class DoubleSyntax {
    private DoubleSyntax() {
    }

    /** Whether text parses as a double. */
    public static boolean isValid(String text) {
        return StringsKt.toDoubleOrNull(text) != null;
    }
}
