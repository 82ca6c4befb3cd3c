package unnamed;

import kotlin.jvm.functions.Function2;

/**
 * The ranges of a text between the matches of a delimiter finder: input is the text,
 * findNextMatch finds the next match from a position (input, start) and returns its
 * (start, length) as a Pair2, or null.
 */
public final class DelimitedRanges {
    public final CharSequence input;
    public final Function2 findNextMatch;

    public DelimitedRanges(CharSequence input, Function2 findNextMatch) {
        this.input = input;
        this.findNextMatch = findNextMatch;
    }
}
