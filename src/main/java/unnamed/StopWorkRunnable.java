/*
 * Stops one work run on a WorkProcessor. A forced stop removes the worker for the token's work
 * spec and interrupts it with the stop reason. A normal stop does the same only when the spec is
 * not running in the foreground and the token is still recorded among that spec's runs. Removal
 * happens under processor.lock, and interruption happens after the lock is released.
 */
package unnamed;

import androidx.work.Logger;

import androidx.work.impl.WorkerWrapper;

import java.util.Set;

public final class StopWorkRunnable implements Runnable {
   public final WorkProcessor processor;
   public final WorkRunToken token;
   public final boolean forceStop;
   public final int stopReason;

   public StopWorkRunnable(WorkProcessor processor, WorkRunToken token, boolean forceStop, int stopReason) {
      this.processor = processor;
      this.token = token;
      this.forceStop = forceStop;
      this.stopReason = stopReason;
   }

   @Override
   public final void run() {
      boolean forceStop = this.forceStop;
      WorkProcessor processor = this.processor;
      WorkRunToken token = this.token;
      // The labeled block lets each failed check jump straight to the closing log calls, leaving
      // the worker untouched.
      stop: {
         if (forceStop) {
            String workSpecId = token.value.getWorkSpecId();
            WorkerWrapper worker;
            synchronized (processor.lock) {
               // Only the removal is locked; the interrupt below runs outside the lock.
               worker = processor.removeWorker(workSpecId);
            }
            WorkProcessor.interruptWorker(worker, stopReason);
         } else {
            String workSpecId = token.value.getWorkSpecId();
            WorkerWrapper worker;
            synchronized (processor.lock) {
               // Work running in the foreground is left alone
               if (processor.foregroundWorkers.get(workSpecId) != null) {
                  Logger.get();
                  break stop;
               }

               // Runs are kept per work spec id; a token not recorded for that spec stops nothing.
               Set runs = (Set) processor.workRuns.get(workSpecId);
               if (runs == null || !runs.contains(token)) {
                  break stop;
               }

               worker = processor.removeWorker(workSpecId);
            }
            WorkProcessor.interruptWorker(worker, stopReason);
         }
      }

      // Every path, whether it stopped a worker or not, ends with these logging calls.
      Logger.get();
      Logger.tagWithPrefix("StopWorkRunnable");
      String workSpecId = this.token.value.getWorkSpecId();
   }
}
