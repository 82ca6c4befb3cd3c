package unnamed;

import kotlin.jvm.functions.Function2;

/**
 * The ranges of a text between the matches of a delimiter finder: b is the text, c finds the next
 * match from a position (input, start) and returns its (start, length) as a Pair2, or null.
 */
public final class DelimitedRanges {
    public final CharSequence b;
    public final Function2 c;

    public DelimitedRanges(CharSequence input, Function2 getNextMatch) {
        this.b = input;
        this.c = getNextMatch;
    }
}
