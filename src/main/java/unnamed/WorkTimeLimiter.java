package unnamed;

/**
 * A work run's time limit: when it fires, the run is stopped through the work launcher
 * (launcher).
 */
public final class WorkTimeLimiter {
    public final Object launcher;

    public WorkTimeLimiter(Object launcher) {
        this.launcher = launcher;
    }
}
