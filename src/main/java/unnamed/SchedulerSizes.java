package unnamed;

/** Sizes of the coroutine scheduler, read once when it starts. */
public final class SchedulerSizes {
    /** The core pool size: the number of processors, at least 2. */
    public static final int CORE_POOL_SIZE = Math.max(2, Runtime.getRuntime().availableProcessors());

    private SchedulerSizes() {
    }
}
