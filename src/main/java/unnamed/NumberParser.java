package unnamed;

/**
 * The app's number-parsing helpers under the name some of its files call them by; they are
 * NumberParsing's.
 */
public class NumberParser extends NumberParsing {
}
