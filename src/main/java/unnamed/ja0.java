package unnamed;

import java.util.List;

import kotlin.text.StringsKt;

/**
 * The app's text helpers under their short names, in the call forms its files use; each hands on
 * to the Kotlin standard library.
 */
public final class ja0 {
    private ja0() {
    }

    /** Whether the text is empty or only whitespace. */
    public static boolean m0(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    /** The parts of text between the delimiters. */
    public static List<String> r0(CharSequence text, char[] delimiters) {
        return StringsKt.split(text, delimiters, false, 0);
    }

    /** The first index of c from start, case kept; mask is the call's default-argument mask. */
    public static int j0(CharSequence text, char c, int start, int mask) {
        return StringsKt.indexOf(text, c, start, false);
    }

    /** The text without leading and trailing whitespace. */
    public static CharSequence x0(CharSequence text) {
        return StringsKt.trim(text);
    }
}
