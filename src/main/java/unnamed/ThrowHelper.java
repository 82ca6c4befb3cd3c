package unnamed;

/**
 * The app's error helpers (a view binding's required view was not found) under the name some of
 * its files call them by; they are ErrorHelper's.
 */
public class ThrowHelper extends ErrorHelper {
}
