package unnamed;

import kotlin.text.StringsKt;

/**
 * The app's number-parsing helpers in the call forms its files use; each hands on to the Kotlin
 * standard library. NumberParser, the other name its files call them under, extends this class.
 */
public class NumberParsing {
    protected NumberParsing() {
    }

    public static Long toLongOrNull(String text) {
        return StringsKt.toLongOrNull(text);
    }

    public static Integer toIntOrNull(String text) {
        return StringsKt.toIntOrNull(text);
    }
}
