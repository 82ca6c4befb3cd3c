/*
 * Chain node for a waiting thread. The no-arg constructor registers the current thread; the int
 * constructor builds the shared sentinel.
 */
package unnamed;

public final class ParkedWaiter {

    public static final ParkedWaiter sentinel = new ParkedWaiter(0);
    public volatile Thread owner;
    public volatile ParkedWaiter next;

    public ParkedWaiter() {
        ParkSupport.INSTANCE.register(this, Thread.currentThread());
    }

    public ParkedWaiter(int i) {
    }
}
