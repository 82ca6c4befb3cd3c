/*
 * Pool built on DialogBuilder, constructed with 12, in which acquire and release both run under
 * one private lock object.
 */
package unnamed;

/**
 * Simple (blocking) synchronized pool of objects.
 */
public final class SynchronizedPool extends DialogBuilder {
    public final Object lock;

    public SynchronizedPool() {
        super(12);
        this.lock = new Object();
    }

    @Override
    public final Object acquire() {
        // acquire and release take the same lock, so the two never interleave on the underlying
        // pool.
        synchronized (this.lock) {
            return super.acquire();
        }
    }

    @Override
    public final boolean release(Object item) {
        synchronized (this.lock) {
            return super.release(item);
        }
    }
}
