package unnamed;

import java.util.Set;

/**
 * Told by an InvalidationMonitor which tables changed.
 */
public interface InvalidationObserver {
    /**
     * Called with the ids of the tables invalidated since the last refresh.
     */
    void onInvalidated(Set tableIds);
}
