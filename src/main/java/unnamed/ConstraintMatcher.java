package unnamed;

/**
 * Decides whether a tracked state holds work back, and with which stop reason.
 */
public interface ConstraintMatcher {
    boolean test(Object state);

    int stopReason();
}
