package unnamed;

import android.content.Context;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * Tracks one system state for constraint listeners. value is the current state; a change is
 * handed to a copy of the listeners on the main thread.
 */
public abstract class ConstraintTrackerBase {
    public final Context appContext;
    public final TaskExecutor taskExecutor;
    public final Object lock = new Object();
    public final LinkedHashSet listeners = new LinkedHashSet();
    public Object value;

    protected ConstraintTrackerBase(Context context, TaskExecutor taskExecutor) {
        this.appContext = context.getApplicationContext();
        this.taskExecutor = taskExecutor;
    }

    /**
     * Reads the state from the system now.
     */
    public abstract Object readState();

    public abstract void startListening();

    public abstract void stopListening();

    /**
     * Records a new state; an equal state changes nothing.
     */
    public final void setState(Object newState) {
        synchronized (this.lock) {
            if (this.value != null && this.value.equals(newState)) {
                return;
            }
            this.value = newState;
            ArrayList current = new ArrayList(this.listeners);
            this.taskExecutor.getMainThreadExecutor().execute(new PairTaskRunnable(current, this, (byte) 3));
        }
    }
}
