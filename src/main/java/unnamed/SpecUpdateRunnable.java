/*
 * Merges an updated work spec with the stored one and writes the result, then rewrites the spec's
 * tag rows. Fields describing the work come from the updated spec; run state, attempt count, last
 * enqueue time, period count and schedule override come from the stored spec. Progress is cleared
 * only for work that was not enqueued.
 */
package unnamed;

import androidx.work.impl.Scheduler;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkSpecDao;
import androidx.work.impl.model.WorkTagDao;
import androidx.work.impl.utils.EnqueueUtilsKt;

import java.util.List;
import java.util.Set;

/**
 * The database step of a periodic work update, run inside a transaction: the updated spec keeps
 * the existing run state and counters and moves to the next generation, its tags are replaced,
 * and work that was not enqueued goes back to "not scheduled yet".
 */
public final class SpecUpdateRunnable implements Runnable {
    public final WorkDatabase workDatabase;
    public final WorkSpec existingSpec;
    public final WorkSpec updatedSpec;
    public final List schedulers;
    public final String workSpecId;
    public final Set tags;
    public final boolean enqueued;

    public SpecUpdateRunnable(WorkDatabase workDatabase, WorkSpec existingSpec, WorkSpec updatedSpec, List schedulers, String workSpecId, Set tags, boolean enqueued) {
        this.workDatabase = workDatabase;
        this.existingSpec = existingSpec;
        this.updatedSpec = updatedSpec;
        this.schedulers = schedulers;
        this.workSpecId = workSpecId;
        this.tags = tags;
        this.enqueued = enqueued;
    }

    @Override
    public final void run() {
        WorkSpecDao specDao = this.workDatabase.workSpecDao();
        WorkTagDao tagDao = this.workDatabase.workTagDao();
        WorkSpec old = this.existingSpec;
        WorkSpec spec = this.updatedSpec;
        // The generation is the stored one plus one, so a spec at generation 3 is written as
        // generation 4. The stored state and attempt count are kept, so an update does not reset
        // running or retrying work.
        WorkSpec merged = spec.copy(spec.id, old.state, spec.workerClassName, spec.inputMergerClassName, spec.input, spec.output,
                spec.initialDelay, spec.intervalDuration, spec.flexDuration, spec.constraints, old.runAttemptCount, spec.backoffPolicy,
                spec.backoffDelayDuration, old.lastEnqueueTime, spec.minimumRetentionDuration, spec.scheduleRequestedAt, spec.expedited,
                spec.outOfQuotaPolicy, old.getPeriodCount(), old.getGeneration() + 1, old.getNextScheduleTimeOverride(),
                old.getNextScheduleTimeOverrideGeneration(), spec.getStopReason(), spec.getTraceTag());
        // wrapWorkSpecIfNeeded may return a changed spec depending on the schedulers; the returned
        // spec is the one written.
        specDao.updateWorkSpec(EnqueueUtilsKt.wrapWorkSpecIfNeeded((List<? extends Scheduler>) this.schedulers, merged));
        // Old tags are deleted before the new set is inserted, so tags dropped by the update do
        // not remain.
        tagDao.deleteByWorkSpecId(this.workSpecId);
        tagDao.insertTags(this.workSpecId, (Set<String>) this.tags);
        // Resetting the schedule request marks the work as not yet handed to a scheduler.
        if (!this.enqueued) {
            specDao.markWorkSpecScheduled(this.workSpecId, WorkSpec.SCHEDULE_NOT_REQUESTED_YET);
            this.workDatabase.workProgressDao().delete(this.workSpecId);
        }
    }
}
