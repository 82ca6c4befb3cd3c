package unnamed;

import java.util.regex.Matcher;

/** One step of a regex search. */
public final class RegexMatching {
    private RegexMatching() {
    }

    /** The next match of matcher in input at or after from, or null when there is none. */
    public static MatchResultHolder findMatch(Matcher matcher, int from, CharSequence input) {
        return matcher.find(from) ? new MatchResultHolder(matcher, input) : null;
    }
}
