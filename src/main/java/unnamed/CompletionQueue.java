package unnamed;

import java.util.ArrayDeque;

/**
 * Listeners waiting for a task to complete. Flushing hands the task to each of them once, in the
 * order they were queued, outside the queue's lock.
 */
public final class CompletionQueue implements CompletionListener {
    public final ArrayDeque<CompletionListener> listeners = new ArrayDeque<>();

    public final void flush(NestedScrollDelegate task) {
        while (true) {
            CompletionListener listener;
            synchronized (this.listeners) {
                listener = this.listeners.poll();
            }
            if (listener == null) {
                return;
            }
            listener.onComplete(task);
        }
    }

    @Override
    public final void onComplete(NestedScrollDelegate task) {
        flush(task);
    }
}
