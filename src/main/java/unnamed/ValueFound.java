package unnamed;

/**
 * The constraint is not met, for this stop reason.
 */
public final class ValueFound extends LookupResult {
    public final int reason;

    public ValueFound(int reason) {
        this.reason = reason;
    }
}
