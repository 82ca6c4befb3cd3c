package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * WorkManager's default thread pools: between 2 and 4 threads, named "WM.task-n" for the task
 * executor and "androidx.work-n" for the worker executor.
 */
public final class ExecutorFactory {
    private ExecutorFactory() {
    }

    public static Executor createDefault(boolean isTaskExecutor) {
        AtomicInteger threadCount = new AtomicInteger(0);
        String prefix = isTaskExecutor ? "WM.task-" : "androidx.work-";
        int threads = Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4));
        return Executors.newFixedThreadPool(threads, runnable -> new Thread(runnable, prefix + threadCount.incrementAndGet()));
    }
}
