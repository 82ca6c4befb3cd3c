/*
 * Singleton job state whose only behaviour is printing itself as "Active".
 */
package unnamed;

public final class ActiveState implements JobState {
    /**
     * Shared instance; the class keeps no state, so one object serves every caller.
     */
    public static final ActiveState INSTANCE = new ActiveState();

    @Override
    public final String toString() {
        return "Active";
    }
}
