package unnamed;

import androidx.work.Logger;

import androidx.work.impl.WorkerWrapper;

import java.util.Set;

/**
 * A forced stop always removes and interrupts the worker. Otherwise foreground work is left
 * running, and the worker is stopped only if this exact run is still registered.
 */
public final class StopWorkRunnable implements Runnable {
   public final WorkProcessor processor;
   public final WorkRunToken workSpec;
   public final boolean forceStop;
   public final int startId;

   public StopWorkRunnable(WorkProcessor processor, WorkRunToken workSpec, boolean forceStop, int startId) {
      this.processor = processor;
      this.workSpec = workSpec;
      this.forceStop = forceStop;
      this.startId = startId;
   }

   @Override
   public final void run() {
      boolean forceStop = this.forceStop;
      WorkProcessor processor = this.processor;
      WorkRunToken workSpec = this.workSpec;
      stop: {
         if (forceStop) {
            String workSpecId = workSpec.value.getWorkSpecId();
            WorkerWrapper worker;
            synchronized (processor.lock) {
               // Removal happens under the lock; the interrupt happens after the lock is released.
               worker = processor.removeWorker(workSpecId);
            }
            WorkProcessor.interruptWorker(worker, startId);
         } else {
            String workSpecId = workSpec.value.getWorkSpecId();
            WorkerWrapper worker;
            synchronized (processor.lock) {
               // Work running in the foreground is left alone
               if (processor.foregroundWorkers.get(workSpecId) != null) {
                  Logger.get();
                  break stop;
               }

               Set runs = (Set) processor.workRuns.get(workSpecId);
               // Without this check, a stale request would interrupt whichever worker now holds
               // this id.
               if (runs == null || !runs.contains(workSpec)) {
                  break stop;
               }

               worker = processor.removeWorker(workSpecId);
            }
            WorkProcessor.interruptWorker(worker, startId);
         }
      }

      Logger.get();
      Logger.tagWithPrefix("StopWorkRunnable");
      String workSpecId = this.workSpec.value.getWorkSpecId();
   }
}
