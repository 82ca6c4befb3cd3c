package unnamed;

/**
 * The app's equality helpers under the name some of its files call them by; they are
 * EqualityUtils's.
 */
public class ObjectUtils extends EqualityUtils {
}
