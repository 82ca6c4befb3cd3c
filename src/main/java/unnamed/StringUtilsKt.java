package unnamed;

/**
 * The app's text helpers under the name some of its files call them by; they are StringUtils's.
 */
public class StringUtilsKt extends StringUtils {
}
