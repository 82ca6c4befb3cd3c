package unnamed;

/**
 * The app's closing helpers under the name some of its files call them by; they are
 * CloseableUtils's.
 */
public class CloseHelper extends CloseableUtils {
}
