package unnamed;

import androidx.work.WorkerParameters;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkerWrapper;
import androidx.work.impl.model.WorkSpec;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The work processor: starts the workers of the app's WorkManager and stops them; the running
 * workers by work spec id, those running in the foreground, and the run tokens of each id, all
 * guarded by lock.
 */
public final class WorkProcessor {
    public final Object lock = new Object();
    public final Map foregroundWorkers = new HashMap();
    public final Map enqueuedWorkers = new HashMap();
    public final Map workRuns = new HashMap();

    /**
     * True while a worker for this id is running, in the foreground or not.
     */
    public final boolean isEnqueued(String workSpecId) {
        synchronized (this.lock) {
            return this.foregroundWorkers.get(workSpecId) != null || this.enqueuedWorkers.get(workSpecId) != null;
        }
    }

    /**
     * Takes the worker of this id out of the maps, with its run tokens. The caller holds lock.
     * Returns null when no worker is registered.
     */
    public final WorkerWrapper removeWorker(String workSpecId) {
        WorkerWrapper worker = (WorkerWrapper) this.foregroundWorkers.remove(workSpecId);
        if (worker == null) {
            worker = (WorkerWrapper) this.enqueuedWorkers.remove(workSpecId);
        }
        this.workRuns.remove(workSpecId);
        return worker;
    }

    /**
     * Starts the run of this token: builds the worker of its work spec on the app's WorkManager,
     * registers it with the token and launches it; when it ends it is taken out of the maps.
     * Returns false when the spec is gone, or when a worker for the id already runs (the token
     * then joins its runs).
     */
    public final boolean startWork(WorkRunToken token, WorkerParameters.RuntimeExtras runtimeExtras) {
        WorkManagerImpl workManager = WorkManagerImpl.getInstance();
        WorkDatabase database = workManager.getWorkDatabase();
        String workSpecId = token.value.getWorkSpecId();
        WorkSpec workSpec = database.workSpecDao().getWorkSpec(workSpecId);
        if (workSpec == null) {
            return false;
        }
        List<String> tags = database.workTagDao().getTagsForWorkSpecId(workSpecId);
        WorkerWrapper worker;
        synchronized (this.lock) {
            if (isEnqueued(workSpecId)) {
                ((Set) this.workRuns.get(workSpecId)).add(token);
                return false;
            }
            worker = new WorkerWrapper.Builder(workManager.getApplicationContext(), workManager.getConfiguration(), workManager.getWorkTaskExecutor(), workManager.getProcessor(), database, workSpec, tags).withRuntimeExtras(runtimeExtras).build();
            this.enqueuedWorkers.put(workSpecId, worker);
            Set runs = new HashSet();
            runs.add(token);
            this.workRuns.put(workSpecId, runs);
        }
        ListenableFuture<Boolean> future = worker.launch();
        WorkerWrapper launched = worker;
        future.addListener(() -> {
            synchronized (this.lock) {
                if (this.enqueuedWorkers.get(workSpecId) == launched) {
                    removeWorker(workSpecId);
                }
            }
        }, workManager.getWorkTaskExecutor().getMainThreadExecutor());
        return true;
    }

    /**
     * Interrupts the worker with the stop reason. Returns false when there was none.
     */
    public static boolean interruptWorker(WorkerWrapper worker, int reason) {
        if (worker == null) {
            return false;
        }
        worker.interrupt(reason);
        return true;
    }
}
