package unnamed;

import kotlin.text.StringsKt;

/**
 * The app's text helpers in the call forms its files use; each hands on to the Kotlin standard
 * library.
 */
public final class StringChecks {
    private StringChecks() {
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }
}
