package unnamed;

import java.util.ArrayList;

public final class ThreadScopedState {
    /**
     * One state per thread through a ThreadLocal; the constructor does not register itself there.
     */
    public static final ThreadLocal currentState = new ThreadLocal();
    public boolean isRunning;
    public final CallbackTimeMap queue;
    public final ArrayList callbacks;
    public ChoreographerHolder handler;
    public final AccountListBinding dispatcher;

    public ThreadScopedState() {
        CallbackTimeMap callbackTimeMap = new CallbackTimeMap(0);
        this.queue = callbackTimeMap;
        this.callbacks = new ArrayList();
        // The dispatcher is built with this, so it holds a reference back to this state.
        this.dispatcher = new AccountListBinding(this, (byte) 1);
        this.isRunning = false;
    }
}
