/*
 * A deferred action run through invoke, where kind picks one of five jobs over the two stored
 * objects. It removes a constraint listener, runs a transaction for a work id and reschedules,
 * runs a transaction for a name and reschedules, unregisters a network callback, or creates or
 * updates the single periodic prefetch work. Each case casts first and second to the types it
 * expects, so a wrong pairing at construction throws ClassCastException only when invoked. Cases
 * return Unit, except the update path, which returns null after reporting a missing spec.
 */
package unnamed;

import android.net.ConnectivityManager;

import androidx.work.Configuration;
import androidx.work.ExistingWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.Logger;
import androidx.work.WorkInfo;
import androidx.work.WorkRequest;
import androidx.work.impl.Processor;
import androidx.work.impl.Scheduler;
import androidx.work.impl.Schedulers;
import androidx.work.impl.WorkContinuationImpl;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkSpecDao;
import androidx.work.impl.utils.EnqueueRunnable;

import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class WorkTask extends Lambda implements Function0 {
    public final byte kind;
    public final Object first;
    public final Object second;

    public WorkTask(Object first, Object second, byte kind) {
        super(0);
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                BaseConstraintController subscription = (BaseConstraintController) this.first;
                ConstraintListenerEntry listener = (ConstraintListenerEntry) this.second;
                ConstraintTrackerBase tracker = subscription.tracker;
                // The removal and the emptiness check run under the tracker's lock as one step.
                // Removing one of two listeners keeps the tracker running, and a listener that was
                // not registered makes remove false, so the tracker is never stopped by it.
                synchronized (tracker.lock) {
                    if (tracker.listeners.remove(listener) && tracker.listeners.isEmpty()) {
                        tracker.stopListening();
                    }
                }
                return Unit.INSTANCE;
            case 1:
                WorkManagerImpl workManager = (WorkManagerImpl) this.first;
                WorkDatabase workDatabase = workManager.getWorkDatabase();
                workDatabase.getClass();
                UUID id = (UUID) this.second;
                // The transaction runs before scheduling, so the schedulers work from the
                // committed database state.
                workDatabase.runInTransaction(new PairTaskRunnable(workManager, id, (byte) 2));
                Schedulers.schedule(workManager.getConfiguration(), workManager.getWorkDatabase(), workManager.getSchedulers());
                return Unit.INSTANCE;
            case 2:
                String name = (String) this.first;
                WorkManagerImpl workManager2 = (WorkManagerImpl) this.second;
                WorkDatabase workDatabase2 = workManager2.getWorkDatabase();
                workDatabase2.getClass();
                // This follows the same order as kind 1, but the transaction is keyed by the work
                // name instead of an id.
                workDatabase2.runInTransaction(new DatabaseRunnable(workDatabase2, name, workManager2, (byte) 1));
                Schedulers.schedule(workManager2.getConfiguration(), workDatabase2, workManager2.getSchedulers());
                return Unit.INSTANCE;
            case 3:
                // first must be the tracker whose connectivity manager holds the callback in
                // second; unregisterNetworkCallback throws IllegalArgumentException for a callback
                // that is not registered.
                Logger logger = Logger.get();
                String tag = TrackerConstants.TAG;
                logger.getClass();
                ((DefaultNetworkTracker) this.first).connectivityManager.unregisterNetworkCallback((ConnectivityManager.NetworkCallback) this.second);
                return Unit.INSTANCE;
            default:
                // Updates or creates the single periodic work named
                // "galbelia_bg_video_prefetch_periodic" with this request.
                WorkManagerImpl workManager3 = (WorkManagerImpl) this.first;
                WorkRequest request = (PeriodicWorkRequest) this.second;
                WorkDatabase workDatabase3 = workManager3.getWorkDatabase();
                WorkSpecDao specDao = workDatabase3.workSpecDao();
                // The name lookup picks the path: no entry enqueues a fresh request, more than one
                // entry is rejected, and exactly one is updated in place.
                List idStates = specDao.getWorkSpecIdAndStatesForName("galbelia_bg_video_prefetch_periodic");
                if (idStates.size() > 1) {
                    throw new UnsupportedOperationException("Can't apply UPDATE policy to the chains of work.");
                }
                // firstOrNull gives null for an empty list, which leads to a plain enqueue under
                // the name.
                WorkSpec.IdAndState idState = (WorkSpec.IdAndState) CollectionsKt.firstOrNull(idStates);
                if (idState == null) {
                    List requests = CompatHelper.singletonListOf(request);
                    // No work exists under the name, so the KEEP policy has nothing to keep and
                    // the request is enqueued.
                    EnqueueRunnable.enqueue(new WorkContinuationImpl(workManager3, "galbelia_bg_video_prefetch_periodic", ExistingWorkPolicy.KEEP, requests));
                } else {
                    String specId = idState.id;
                    WorkSpec spec = specDao.getWorkSpec(specId);
                    if (spec == null) {
                        ErrorReporter.reportIllegalState(Strings.concat("WorkSpec with ", specId, ", that matches a name \"galbelia_bg_video_prefetch_periodic\", wasn't found"));
                        // The missing spec is reported as an illegal state, and invoke returns
                        // null instead of Unit.
                        return null;
                    } else if (spec.isPeriodic()) {
                        // a cancelled chain is replaced by a fresh one
                        if (idState.state == WorkInfo.State.CANCELLED) {
                            // The cancelled spec is deleted before the new request is enqueued
                            // under the same name.
                            specDao.delete(specId);
                            List requests2 = CompatHelper.singletonListOf(request);
                            EnqueueRunnable.enqueue(new WorkContinuationImpl(workManager3, "galbelia_bg_video_prefetch_periodic", ExistingWorkPolicy.KEEP, requests2));
                        } else {
                            // The new spec copies the request's spec but keeps the stored id, so
                            // the update replaces the existing work instead of adding a second
                            // entry.
                            WorkSpec updatedSpec = new WorkSpec(idState.id, request.getWorkSpec());
                            Processor processor = workManager3.getProcessor();
                            // These getClass calls serve only as null checks on the processor,
                            // database, configuration and scheduler list.
                            processor.getClass();
                            workDatabase3.getClass();
                            Configuration configuration = workManager3.getConfiguration();
                            configuration.getClass();
                            List schedulers = workManager3.getSchedulers();
                            schedulers.getClass();
                            Set tags = request.getTags();
                            String updatedId = updatedSpec.id;
                            WorkSpec existingSpec = workDatabase3.workSpecDao().getWorkSpec(updatedId);
                            if (existingSpec == null) {
                                ErrorReporter.reportIllegalArgument(Strings.concat("Worker with ", updatedId, " doesn't exist"));
                                return null;
                            } else if (!Strings.isFinished(existingSpec.state)) {
                                // XOR is true exactly when one spec is periodic and the other is
                                // not, for example a periodic stored spec with a one-time update.
                                if (existingSpec.isPeriodic() ^ updatedSpec.isPeriodic()) {
                                    StringBuilder sb = new StringBuilder("Can't update ");
                                    sb.append(existingSpec.isPeriodic() ? "Periodic" : "OneTime");
                                    sb.append(" Worker to ");
                                    sb.append(updatedSpec.isPeriodic() ? "Periodic" : "OneTime");
                                    sb.append(" Worker. Update operation must preserve worker's type.");
                                    throw new UnsupportedOperationException(sb.toString());
                                }
                                // If the processor does not hold the work, every scheduler first
                                // drops its pending schedule, and the work is scheduled again
                                // after the update. Work the processor holds is left alone, and
                                // the flag is passed into the update.
                                boolean enqueued = processor.isEnqueued(updatedId);
                                if (!enqueued) {
                                    Iterator it = schedulers.iterator();
                                    while (it.hasNext()) {
                                        ((Scheduler) it.next()).cancel(updatedId);
                                    }
                                }
                                // The stored spec, the updated spec, the tags and the enqueued
                                // flag are all applied in one transaction.
                                workDatabase3.runInTransaction(new SpecUpdateRunnable(workDatabase3, existingSpec, updatedSpec, schedulers, updatedId, tags, enqueued));
                                if (!enqueued) {
                                    // Scheduling happens only after the transaction commits, so
                                    // the schedulers see the updated spec.
                                    SchedulerHelper.schedule(configuration, workDatabase3, schedulers);
                                }
                            }
                        }
                    } else {
                        // The single spec under the name is one-time, so a periodic request cannot
                        // replace it.
                        throw new UnsupportedOperationException("Can't update OneTimeWorker to Periodic Worker. Update operation must preserve worker's type.");
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
