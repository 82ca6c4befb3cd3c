package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public abstract class CoroutineDispatchers {
    public static final CoroutineDispatcher DEFAULT = Dispatchers.getDefault();
    public static final CoroutineDispatcher IO;

    static {
        // The value of SchedulerSizes.CORE_POOL_SIZE is read and discarded; only the IO dispatcher is stored.
        int ignored = SchedulerSizes.CORE_POOL_SIZE;
        IO = Dispatchers.getIO();
    }
}
