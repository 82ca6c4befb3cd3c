package unnamed;

import androidx.work.WorkInfo;
import androidx.work.impl.Scheduler;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.DependencyDao;
import androidx.work.impl.model.WorkSpecDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared small helpers: the plus of a coroutine context element and the cancel step of one work;
 * the null-safe equality, view lookup for bindings and uninitialized-property error are Checks's.
 */
public class CoreUtils extends Checks {
    protected CoreUtils() {
    }

    public static Object checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    /**
     * element plus context: context's elements put over element (CoroutineContext's plus).
     */
    public static kotlin.coroutines.CoroutineContext combine(kotlin.coroutines.CoroutineContext.Element element, kotlin.coroutines.CoroutineContext context) {
        return kotlin.coroutines.CoroutineContext.Element.DefaultImpls.plus(element, context);
    }

    /**
     * Cancels one work: it and its dependents are marked cancelled unless already succeeded or
     * failed, the processor stops it, and every scheduler drops it. Runs inside the caller's
     * transaction.
     */
    public static void cancelWorkById(WorkManagerImpl workManager, String workSpecId) {
        WorkSpecDao specDao = workManager.getWorkDatabase().workSpecDao();
        DependencyDao dependencyDao = workManager.getWorkDatabase().dependencyDao();
        ArrayList<String> pending = new ArrayList<>();
        pending.add(workSpecId);
        while (!pending.isEmpty()) {
            String id = pending.remove(pending.size() - 1);
            WorkInfo.State state = specDao.getState(id);
            if (state != WorkInfo.State.SUCCEEDED && state != WorkInfo.State.FAILED) {
                specDao.setCancelledState(id);
            }
            pending.addAll(dependencyDao.getDependentWorkIds(id));
        }
        workManager.getProcessor().stopAndCancelWork(workSpecId, WorkInfo.STOP_REASON_CANCELLED_BY_APP);
        for (Scheduler scheduler : (List<Scheduler>) workManager.getSchedulers()) {
            scheduler.cancel(workSpecId);
        }
    }
}
