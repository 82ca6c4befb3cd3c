package unnamed;

import kotlin.text.StringsKt;

/**
 * The app's text helpers in the call forms its files use; each hands on to the Kotlin standard
 * library.
 */
public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }
}
