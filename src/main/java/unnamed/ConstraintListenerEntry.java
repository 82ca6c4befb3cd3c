package unnamed;

/**
 * A constraint listener: each tracked state is judged by matcher, and the result goes to target.
 */
public final class ConstraintListenerEntry {
    public final ConstraintMatcher matcher;
    public final Target target;

    public ConstraintListenerEntry(ConstraintMatcher matcher, Target target) {
        this.matcher = matcher;
        this.target = target;
    }

    /**
     * Receives each constraint result.
     */
    public interface Target {
        void update(ConstraintsState result);
    }
}
