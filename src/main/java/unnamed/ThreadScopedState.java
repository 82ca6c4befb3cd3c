/*
 * Per-thread state with a static ThreadLocal slot for an instance. It holds a callback list, an
 * initially empty SimpleArrayMap and an AnimationDispatcher given this instance. handler stays
 * null until something assigns it, and hasClearedSlots starts out false.
 */
package unnamed;

import androidx.collection.SimpleArrayMap;

import java.util.ArrayList;

public final class ThreadScopedState {
    public static final ThreadLocal currentState = new ThreadLocal();
    public boolean hasClearedSlots;
    public final SimpleArrayMap delayedStartTimes;
    public final ArrayList callbacks;
    public ChoreographerHolder handler;
    public final AnimationDispatcher dispatcher;

    public ThreadScopedState() {
        SimpleArrayMap callbackTimeMap = new SimpleArrayMap(0);
        this.delayedStartTimes = callbackTimeMap;
        this.callbacks = new ArrayList();
        this.dispatcher = new AnimationDispatcher(this);
        this.hasClearedSlots = false;
    }
}
