/*
 * The producer side of a one-shot task. The constructor gives the task a lock object and a
 * completion queue. Each setter records either a result or an exception under that lock, sets the
 * completion flag and then flushes the queue. The enabled field is the completion flag,
 * cachedOffsets holds the exception and view holds the result.
 */
package unnamed;

import com.google.android.gms.common.api.ApiException;

public final class TaskSource {
    public final NestedScrollDelegate task;

    public TaskSource() {
        NestedScrollDelegate nestedScrollDelegate = new NestedScrollDelegate();
        nestedScrollDelegate.touchParent = new Object();
        nestedScrollDelegate.nonTouchParent = new CompletionQueue();
        this.task = nestedScrollDelegate;
    }

    public final void setFailure(ApiException authException) {
        NestedScrollDelegate nestedScrollDelegate = this.task;
        Object lock = nestedScrollDelegate.touchParent;
        // The throwIfCompleted check, the flag and the stored value all change inside one lock
        // hold; the queue is flushed only after the lock is released.
        synchronized (lock) {
            nestedScrollDelegate.throwIfCompleted();
            nestedScrollDelegate.enabled = true;
            nestedScrollDelegate.cachedOffsets = authException;
        }
        ((CompletionQueue) nestedScrollDelegate.nonTouchParent).flush(nestedScrollDelegate);
    }

    public final void setResult(Object result) {
        NestedScrollDelegate nestedScrollDelegate = this.task;
        Object lock = nestedScrollDelegate.touchParent;
        synchronized (lock) {
            nestedScrollDelegate.throwIfCompleted();
            nestedScrollDelegate.enabled = true;
            nestedScrollDelegate.view = result;
        }
        ((CompletionQueue) nestedScrollDelegate.nonTouchParent).flush(nestedScrollDelegate);
    }

    public final void trySetException(Exception exception) {
        NestedScrollDelegate nestedScrollDelegate = this.task;
        // A null exception is rejected before the lock is taken, so it never marks the task
        // complete.
        CommonUtils.checkNotNull(exception, "Exception must not be null");
        Object lock = nestedScrollDelegate.touchParent;
        synchronized (lock) {
            // Unlike the other setters, an already-completed task makes this a silent no-op.
            // Because the check and the set share the lock, only one of two concurrent calls
            // records its exception and flushes.
            if (nestedScrollDelegate.enabled) {
                return;
            }
            nestedScrollDelegate.enabled = true;
            nestedScrollDelegate.cachedOffsets = exception;
        }
        ((CompletionQueue) nestedScrollDelegate.nonTouchParent).flush(nestedScrollDelegate);
    }
}
