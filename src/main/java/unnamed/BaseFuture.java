package unnamed;

import java.util.concurrent.locks.LockSupport;

/**
 * Base of a future completed once: value is null while pending, NULL_VALUE stands for a null
 * result, and waiters is the stack of parked threads released on completion.
 */
public abstract class BaseFuture {
    public static final Object NULL_VALUE = new Object();
    public static final ParkSupport ATOMIC_HELPER = ParkSupport.INSTANCE;

    public volatile Object value;
    public volatile ParkedWaiter waiters;

    public abstract boolean completeExceptionally(Throwable error);

    /**
     * Takes the waiter stack, leaving the sentinel so no new waiter parks, and unparks each thread.
     */
    public static void finishCompletion(BaseFuture future) {
        ParkedWaiter head;
        do {
            head = future.waiters;
        } while (!ATOMIC_HELPER.casWaiters(future, head, ParkedWaiter.sentinel));
        for (ParkedWaiter waiter = head; waiter != null; waiter = waiter.next) {
            Thread thread = waiter.owner;
            if (thread != null) {
                waiter.owner = null;
                LockSupport.unpark(thread);
            }
        }
    }
}
