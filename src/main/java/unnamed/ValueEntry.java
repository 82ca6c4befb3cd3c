package unnamed;

/**
 * A constraint listener: each tracked state is judged by matcher, and the result goes to target.
 */
public final class ValueEntry {
    public final ValueMatcher matcher;
    public final Target target;

    public ValueEntry(ValueMatcher matcher, Target target) {
        this.matcher = matcher;
        this.target = target;
    }

    /**
     * Receives each constraint result.
     */
    public interface Target {
        void update(LookupResult result);
    }
}
