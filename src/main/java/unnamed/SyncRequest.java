package unnamed;

/**
 * A work run's time limit: when it fires, the run is stopped through syncManager, the work
 * launcher.
 */
public final class SyncRequest {
    public final Object syncManager;

    public SyncRequest(Object syncManager) {
        this.syncManager = syncManager;
    }
}
