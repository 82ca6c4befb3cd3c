package unnamed;

/**
 * The app's Result checks under the name some of its files call them by; they are ResultUtils's.
 */
public class ResultChecks extends ResultUtils {
}
