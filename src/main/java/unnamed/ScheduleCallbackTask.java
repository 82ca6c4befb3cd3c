package unnamed;

import androidx.work.WorkerParameters;

/**
 * Task posted by a work launcher to start one run of a work on the launcher's processor, with the
 * run's extras. kind is the task's kind; the start task is 8.
 */
public final class ScheduleCallbackTask implements Runnable {
    public final CloudSyncManager launcher;
    public final WorkRunToken token;
    public final WorkerParameters.RuntimeExtras runtimeExtras;
    public final byte kind;

    public ScheduleCallbackTask(CloudSyncManager launcher, WorkRunToken token, WorkerParameters.RuntimeExtras runtimeExtras, byte kind) {
        this.launcher = launcher;
        this.token = token;
        this.runtimeExtras = runtimeExtras;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ((WorkProcessor) this.launcher.delegate).startWork(this.token, this.runtimeExtras);
    }
}
