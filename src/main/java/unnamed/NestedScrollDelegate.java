/*
 * Passes the distances a NestedScrollView has scrolled to the nested-scrolling parent registered
 * for the touch type, and reports how far the view moved in its window. In that role, view is the
 * scrolling child, touchParent and nonTouchParent are the parents for types 0 and 1, cachedOffsets
 * is a reusable int[2], and enabled gates dispatch. getResult, isSuccessful, throwIfCompleted and
 * notifyListeners use the same fields as a one-shot task, reading them under a lock and passing
 * this to nonTouchParent as a CompletionListener. cachedOffsets is cast to int[] in the scroll
 * role and to Exception in the task role, so an instance must stay in a single role.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.view.ViewParent;

import androidx.core.view.NestedScrollingParent2;
import androidx.core.view.NestedScrollingParent3;
import androidx.core.widget.NestedScrollView;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.RuntimeExecutionException;

import java.io.Serializable;

// Also serves as task state: touchParent is the lock, view the result,
// cachedOffsets the failure and enabled the completion flag.
public final class NestedScrollDelegate {
    public boolean enabled;
    public Object touchParent;
    public Object nonTouchParent;
    public Object view;
    public Serializable cachedOffsets;

    /**
     * Returns true when a parent exists for the type and at least one of the four distances is
     * non-zero. If arr is given, it receives the view's movement in the window during the
     * dispatch.
     */
    public final boolean dispatchNestedScroll(int i, int i2, int i3, int i4, int[] arr, int i5, int[] arr2) {
        View view = (NestedScrollView) this.view;
        if (!this.enabled) {
            return false;
        }
        ViewParent viewParent = getParentForType(i5);
        if (viewParent == null) {
            return false;
        }
        // When all four distances are zero, nothing is dispatched, arr is zeroed and the result is
        // false.
        if (i != 0 || i2 != 0 || i3 != 0 || i4 != 0) {
            int i6 = 0;
            int i7 = 0;
            if (arr != null) {
                view.getLocationInWindow(arr);
                i6 = arr[0];
                i7 = arr[1];
            }
            int[] consumed = arr2;
            // With no consumed array from the caller, the cached scratch array is reused and
            // zeroed so the parent starts from clean values.
            if (arr2 == null) {
                consumed = (int[]) this.cachedOffsets;
                if (consumed == null) {
                    consumed = new int[2];
                    this.cachedOffsets = consumed;
                }
                consumed[0] = 0;
                consumed[1] = 0;
            }
            // NestedScrollingParent3 fills consumed itself. For older parents, the unconsumed distances are
            // counted as consumed here.
            if (viewParent instanceof NestedScrollingParent3) {
                ((NestedScrollingParent3) viewParent).onNestedScroll(view, i, i2, i3, i4, i5, consumed);
            } else {
                // For example, with 5 unconsumed horizontally and an older parent, consumed[0]
                // ends at 5, as if that parent had taken all of it.
                consumed[0] = consumed[0] + i3;
                consumed[1] = consumed[1] + i4;
                if (viewParent instanceof NestedScrollingParent2) {
                    ((NestedScrollingParent2) viewParent).onNestedScroll(view, i, i2, i3, i4, i5);
                } else if (i5 == 0) {
                    try {
                        viewParent.onNestedScroll(view, i, i2, i3, i4);
                    } catch (AbstractMethodError e) {
                        Log.e("ViewParentCompat", "ViewParent " + viewParent + " does not implement interface method onNestedScroll", e);
                    }
                }
            }
            if (arr != null) {
                view.getLocationInWindow(arr);
                // For example, a location of (10, 200) before the dispatch and (10, 180) after it
                // leaves arr as (0, -20).
                arr[0] = arr[0] - i6;
                arr[1] = arr[1] - i7;
                return true;
            }
            return true;
        }
        if (arr != null) {
            arr[0] = 0;
            arr[1] = 0;
        }
        return false;
    }

    /**
     * Any type other than 0 or 1 returns null, which makes dispatchNestedScroll return false.
     */
    public final ViewParent getParentForType(int i) {
        switch (i) {
            case 0:
                return (ViewParent) this.touchParent;
            case 1:
                return (ViewParent) this.nonTouchParent;
            default:
                return null;
        }
    }

    public final Object getResult() {
        Object obj;
        // Preconditions.checkState throws an IllegalStateException with this message until enabled
        // is true. A stored Exception is then rethrown wrapped in RuntimeExecutionException.
        synchronized (this.touchParent) {
            Preconditions.checkState(this.enabled, "Task is not yet complete");
            Exception exception = (Exception) this.cachedOffsets;
            if (exception != null) {
                throw new RuntimeExecutionException(exception);
            }
            obj = this.view;
        }
        return obj;
    }

    public final boolean isSuccessful() {
        boolean _enabled;
        synchronized (this.touchParent) {
            _enabled = this.enabled && ((Exception) this.cachedOffsets) == null;
        }
        return _enabled;
    }

    /**
     * Returns quietly when the task is incomplete. Otherwise it throws a CompletedTaskException
     * describing the outcome; for example, a result of ok gives the message Complete with: result
     * ok.
     */
    public final void throwIfCompleted() {
        if (!this.enabled) {
            return;
        }
        boolean _enabled;
        synchronized (this.touchParent) {
            _enabled = this.enabled;
        }
        if (!_enabled) {
            throw new IllegalStateException("DuplicateTaskCompletionException can only be created from completed Task.");
        }
        Exception exception;
        synchronized (this.touchParent) {
            exception = (Exception) this.cachedOffsets;
        }
        String str;
        if (exception != null) {
            str = "failure";
        } else if (isSuccessful()) {
            str = "result ".concat(String.valueOf(getResult()));
        } else {
            str = "unknown issue";
        }
        // The stored Exception, or null after a success, is passed to the exception being thrown.
        throw new CompletedTaskException("Complete with: ".concat(str), exception);
    }

    public final void notifyListeners() {
        synchronized (this.touchParent) {
            if (!enabled) {
                return;
            }
        }
        ((CompletionListener) this.nonTouchParent).onComplete(this);
    }
}
