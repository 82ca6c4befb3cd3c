package unnamed;

import java.util.regex.Pattern;

/** A compiled regular expression with Kotlin Regex's find and findAll. */
public final class TextRegex {
    public final Pattern pattern;

    public TextRegex(String pattern) {
        this.pattern = Pattern.compile(pattern);
    }

    /** The first match in input, or null. */
    public static MatchResultHolder find(TextRegex regex, CharSequence input) {
        return RegexMatching.findMatch(regex.pattern.matcher(input), 0, input);
    }

    /** All matches in input, one after another, each searched from the end of the one before. */
    public static ItemSequence findAll(TextRegex regex, CharSequence input) {
        return () -> new MatchIterator(find(regex, input));
    }

    /** input with every match removed. */
    public String removeMatches(CharSequence input) {
        return this.pattern.matcher(input).replaceAll("");
    }

    @Override
    public String toString() {
        return this.pattern.toString();
    }
}
