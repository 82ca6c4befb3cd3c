/*
 * Adapts three kinds of cancellation handle to one callback: kind 0 wraps a ScheduledFuture, kind
 * 1 a DisposableHandle, and any other kind a Function1 that receives the cause. onCancel acts on
 * the handle, invoke forwards to onCancel, and toString labels the handle by kind.
 */
package unnamed;

import kotlinx.coroutines.DebugStringsKt;
import java.util.concurrent.ScheduledFuture;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.DisposableHandle;

public final class CancelHandler implements CancelHook, Function1 {
    /**
     * Fixes how handle is cast, so it must match handle's real type or onCancel throws
     * ClassCastException.
     */
    public final byte kind;
    public final Object handle;

    public CancelHandler(Object handle, byte kind) {
        this.kind = kind;
        this.handle = handle;
    }

    public final void onCancel(Throwable cause) {
        byte kind = this.kind;
        Object handle = this.handle;
        switch (kind) {
            case 0:
                // The future is cancelled without interrupting, and only when a cause is given; a
                // null cause leaves it running.
                if (cause != null) {
                    ((ScheduledFuture) handle).cancel(false);
                    return;
                }
                return;
            case 1:
                ((DisposableHandle) handle).dispose();
                return;
            default:
                ((Function1) handle).invoke(cause);
                return;
        }
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a Throwable or null, since it is cast before onCancel runs.
        onCancel((Throwable) obj);
        return Unit.INSTANCE;
    }

    public final String toString() {
        byte kind = this.kind;
        Object handle = this.handle;
        switch (kind) {
            case 0:
                return "CancelFutureOnCancel[" + ((ScheduledFuture) handle) + "]";
            case 1:
                return "DisposeOnCancel[" + ((DisposableHandle) handle) + "]";
            default:
                return "InvokeOnCancel[" + ((Function1) handle).getClass().getSimpleName() + "@" + DebugStringsKt.getHexAddress(this) + "]";
        }
    }
}
