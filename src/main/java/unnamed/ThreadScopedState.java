package unnamed;

import androidx.collection.SimpleArrayMap;

import java.util.ArrayList;

public final class ThreadScopedState {
    /**
     * One state per thread through a ThreadLocal; the constructor does not register itself there.
     */
    public static final ThreadLocal currentState = new ThreadLocal();
    public boolean isRunning;
    public final SimpleArrayMap queue;
    public final ArrayList callbacks;
    public ChoreographerHolder handler;
    public final AnimationDispatcher dispatcher;

    public ThreadScopedState() {
        SimpleArrayMap callbackTimeMap = new SimpleArrayMap(0);
        this.queue = callbackTimeMap;
        this.callbacks = new ArrayList();
        // The dispatcher is built with this, so it holds a reference back to this state.
        this.dispatcher = new AnimationDispatcher(this);
        this.isRunning = false;
    }
}
