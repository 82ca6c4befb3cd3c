package unnamed;

/**
 * The app's check helpers under the name some of its files call them by; they are Checks's.
 */
public class CoreFunctions extends Checks {
}
