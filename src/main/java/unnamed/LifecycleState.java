package unnamed;

import androidx.lifecycle.LifecycleRegistry;

/**
 * The process-wide lifecycle that follows the app's activities: how many are resumed and started,
 * whether the pause and stop events were dispatched, and the registry they are dispatched to.
 */
public class LifecycleState {
    public final LifecycleRegistry registry;
    public int activeCount;
    public int startedCount;
    public boolean paused = true;
    public boolean stopped = true;

    public LifecycleState(LifecycleRegistry registry) {
        this.registry = registry;
    }
}
