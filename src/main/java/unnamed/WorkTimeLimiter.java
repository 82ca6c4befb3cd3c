package unnamed;

/**
 * A work run's time limit: when it fires, the run is stopped through syncManager, the work
 * launcher.
 */
public final class WorkTimeLimiter {
    public final Object syncManager;

    public WorkTimeLimiter(Object syncManager) {
        this.syncManager = syncManager;
    }
}
