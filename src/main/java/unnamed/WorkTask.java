package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.UUID;

/**
 * One class runs several actions chosen by kind. The casts of first and second depend on kind, so
 * constructor arguments must be passed in the order the matching case reads them.
 */
public final class WorkTask extends LambdaBase implements NoArgFunction {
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
    public final Object execute() {
        switch (this.kind) {
            case 0:
                TrackerSubscription subscription = (TrackerSubscription) this.first;
                TrackerListener listener = (TrackerListener) this.second;
                ConstraintTrackerBase tracker = subscription.tracker;
                synchronized (tracker.lock) {
                    // Tracking stops only when this removal emptied the set. Holding the tracker
                    // lock keeps an add from landing between the remove and the stop.
                    if (tracker.listeners.remove(listener) && tracker.listeners.isEmpty()) {
                        tracker.stopTracking();
                    }
                }
                return UnitValue.INSTANCE;
            case 1:
                WorkManagerCore workManager = (WorkManagerCore) this.first;
                WorkDatabase workDatabase = workManager.workDatabase;
                // The getClass() calls act as null checks: they throw NullPointerException on
                // null.
                workDatabase.getClass();
                UUID id = (UUID) this.second;
                // The database step runs first, and only then are the schedulers asked to pick up
                // work.
                workDatabase.o(new TaskRunnable(workManager, id, (byte) 2));
                SchedulerHelper.schedule(workManager.configuration, workManager.workDatabase, workManager.schedulers);
                return UnitValue.INSTANCE;
            case 2:
                String name = (String) this.first;
                WorkManagerCore workManager2 = (WorkManagerCore) this.second;
                WorkDatabase workDatabase2 = workManager2.workDatabase;
                workDatabase2.getClass();
                workDatabase2.o(new DatabaseRunnable(workDatabase2, name, workManager2, (byte) 1));
                SchedulerHelper.schedule(workManager2.configuration, workDatabase2, workManager2.schedulers);
                return UnitValue.INSTANCE;
            case 3:
                // Removes the stored network callback from the tracker's ConnectivityManager.
                WorkLogger logger = WorkLogger.get();
                short tag = TrackerConstants.TAG;
                logger.getClass();
                ((NetworkStateTracker) this.first).connectivityManager.unregisterNetworkCallback((TrackerNetworkCallback) this.second);
                return UnitValue.INSTANCE;
            default:
                // Updates or creates the single periodic work named
                // "galbelia_bg_video_prefetch_periodic" with this request.
                WorkManagerCore workManager3 = (WorkManagerCore) this.first;
                WorkRequestBase request = (PeriodicRequest) this.second;
                WorkDatabase workDatabase3 = workManager3.workDatabase;
                SpecDao specDao = workDatabase3.u();
                ArrayList idStates = specDao.findIdsByName("galbelia_bg_video_prefetch_periodic");
                // More than one id under the name means a chain, which this update path rejects.
                if (idStates.size() > 1) {
                    throw new UnsupportedOperationException("Can't apply UPDATE policy to the chains of work.");
                }
                WorkIdState idState = (WorkIdState) CollectionUtils.firstOrNull(idStates);
                // With no existing work, a new chain holding just this request is enqueued.
                if (idState == null) {
                    List requests = CompatHelper.singletonListOf(request);
                    EnqueueHelper.enqueue(new WorkChain(workManager3, "galbelia_bg_video_prefetch_periodic", 2, requests, 0));
                } else {
                    String specId = idState.id;
                    WorkSpecRecord spec = specDao.findById(specId);
                    // The id is known but its spec is gone, so this reports and returns null
                    // instead of Unit.
                    if (spec == null) {
                        ErrorReporter.reportIllegalState(Strings.concat("WorkSpec with ", specId, ", that matches a name \"galbelia_bg_video_prefetch_periodic\", wasn't found"));
                        return null;
                    } else if (spec.isPeriodic()) {
                        // a cancelled chain is replaced by a fresh one
                        if (idState.state == 6) {
                            specDao.delete(specId);
                            List requests2 = CompatHelper.singletonListOf(request);
                            EnqueueHelper.enqueue(new WorkChain(workManager3, "galbelia_bg_video_prefetch_periodic", 2, requests2, 0));
                        } else {
                            // The new spec keeps the existing id, so the update replaces that work
                            // instead of adding a second one.
                            WorkSpecRecord updatedSpec = WorkSpecRecord.copy(request.spec, idState.id, 0, null, 0, 0L, 0, 0, 0L, 0, 16777214);
                            WorkProcessor processor = workManager3.processor;
                            processor.getClass();
                            workDatabase3.getClass();
                            SubmenuDialogBinding configuration = workManager3.configuration;
                            configuration.getClass();
                            List schedulers = workManager3.schedulers;
                            schedulers.getClass();
                            LinkedHashSet tags = request.tags;
                            String updatedId = updatedSpec.id;
                            WorkSpecRecord existingSpec = workDatabase3.u().findById(updatedId);
                            if (existingSpec == null) {
                                ErrorReporter.reportIllegalArgument(Strings.concat("Worker with ", updatedId, " doesn't exist"));
                                return null;
                            } else if (!Strings.isFinished(existingSpec.state)) {
                                if (existingSpec.isPeriodic() ^ updatedSpec.isPeriodic()) {
                                    StringBuilder sb = new StringBuilder("Can't update ");
                                    sb.append(existingSpec.isPeriodic() ? "Periodic" : "OneTime");
                                    sb.append(" Worker to ");
                                    sb.append(updatedSpec.isPeriodic() ? "Periodic" : "OneTime");
                                    sb.append(" Worker. Update operation must preserve worker's type.");
                                    throw new UnsupportedOperationException(sb.toString());
                                }
                                // Work not currently enqueued in the processor is cancelled in
                                // every scheduler before the update and rescheduled after it. Work
                                // already enqueued skips both steps.
                                boolean enqueued = processor.isEnqueued(updatedId);
                                if (!enqueued) {
                                    Iterator it = schedulers.iterator();
                                    while (it.hasNext()) {
                                        ((WorkScheduler) it.next()).cancel(updatedId);
                                    }
                                }
                                workDatabase3.o(new SpecUpdateRunnable(workDatabase3, existingSpec, updatedSpec, schedulers, updatedId, tags, enqueued));
                                if (!enqueued) {
                                    SchedulerHelper.schedule(configuration, workDatabase3, schedulers);
                                }
                            }
                        }
                    } else {
                        // Existing one-time work under this name is never converted to periodic.
                        throw new UnsupportedOperationException("Can't update OneTimeWorker to Periodic Worker. Update operation must preserve worker's type.");
                    }
                }
                return UnitValue.INSTANCE;
        }
    }
}
