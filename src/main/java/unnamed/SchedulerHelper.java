package unnamed;

import androidx.work.Configuration;
import androidx.work.impl.Scheduler;
import androidx.work.impl.Schedulers;
import androidx.work.impl.WorkDatabase;

import java.util.List;

/**
 * The app's work helpers in the call forms its files use; each hands on to WorkManager.
 */
public final class SchedulerHelper {
    private SchedulerHelper() {
    }

    /** Hands the eligible work to the schedulers. */
    public static void schedule(Configuration configuration, WorkDatabase workDatabase, List<Scheduler> schedulers) {
        Schedulers.schedule(configuration, workDatabase, schedulers);
    }
}
