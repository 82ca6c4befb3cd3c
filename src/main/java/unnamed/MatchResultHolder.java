package unnamed;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.MatchResult;

/** One match of a TextRegex: its text, its groups, and the search for the match after it. */
public final class MatchResultHolder {
    public final MatchResult matchResult;
    private final Matcher matcher;
    private final CharSequence input;

    public MatchResultHolder(Matcher matcher, CharSequence input) {
        this.matcher = matcher;
        this.input = input;
        this.matchResult = matcher.toMatchResult();
    }

    /** The text of each group, group 0 being the whole match; a group that took no part is "". */
    public List groupValues() {
        return new RegexGroupList(this, (byte) 0);
    }

    public List getGroups() {
        return groupValues();
    }

    /** The matched text. */
    public String getValue() {
        return this.matchResult.group();
    }

    /** The next match after this one, or null. An empty match moves the search on by one. */
    public MatchResultHolder next() {
        int end = this.matchResult.end();
        int nextIndex = end + (end == this.matchResult.start() ? 1 : 0);
        if (nextIndex > this.input.length()) {
            return null;
        }
        return RegexMatching.findMatch(this.matcher.pattern().matcher(this.input), nextIndex, this.input);
    }
}
