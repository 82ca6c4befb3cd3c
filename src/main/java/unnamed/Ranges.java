package unnamed;

/**
 * The app's range and rounding helpers under the name some of its files call them by; they are
 * RangeUtils's.
 */
public class Ranges extends RangeUtils {
}
