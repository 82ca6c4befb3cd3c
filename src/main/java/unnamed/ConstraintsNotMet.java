package unnamed;

/**
 * The constraint is not met, for this stop reason.
 */
public final class ConstraintsNotMet extends ConstraintsState {
    public final int reason;

    public ConstraintsNotMet(int reason) {
        this.reason = reason;
    }
}
