/*
 * Gives one shared instance through which BaseFuture's value and waiters fields are swapped by
 * compare-and-set, and a waiter is tied to the thread that parks on it.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * The atomic field operations of BaseFuture and its waiters.
 */
public final class ParkSupport {
    public static final ParkSupport INSTANCE = new ParkSupport();

    /**
     * newUpdater needs each named field to be a volatile field of that type in BaseFuture, or it
     * throws when this class loads.
     */
    private static final AtomicReferenceFieldUpdater<BaseFuture, Object> VALUE =
            AtomicReferenceFieldUpdater.newUpdater(BaseFuture.class, Object.class, "value");
    private static final AtomicReferenceFieldUpdater<BaseFuture, ParkedWaiter> WAITERS =
            AtomicReferenceFieldUpdater.newUpdater(BaseFuture.class, ParkedWaiter.class, "waiters");

    private ParkSupport() {
    }

    /**
     * Records the thread that parks on this waiter.
     */
    public final void register(ParkedWaiter waiter, Thread thread) {
        waiter.owner = thread;
    }

    public final boolean casValue(BaseFuture future, Object expect, Object update) {
        // Succeeds only while value is still the same reference as expect (compared by ==, not
        // equals); on false nothing changes.
        return VALUE.compareAndSet(future, expect, update);
    }

    public final boolean casWaiters(BaseFuture future, ParkedWaiter expect, ParkedWaiter update) {
        return WAITERS.compareAndSet(future, expect, update);
    }
}
