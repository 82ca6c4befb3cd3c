package unnamed;

import kotlin.text.StringsKt;

/**
 * The app's number-parsing helpers in the call forms its files use; each hands on to the Kotlin
 * standard library.
 */
public final class NumberParsing {
    private NumberParsing() {
    }

    public static Long toLongOrNull(String text) {
        return StringsKt.toLongOrNull(text);
    }

    public static Integer toIntOrNull(String text) {
        return StringsKt.toIntOrNull(text);
    }
}
