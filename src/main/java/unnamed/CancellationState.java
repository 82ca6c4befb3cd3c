/*
 * Carries the exception recorded when a future is cancelled; the two shared instances are built at
 * class load when FutureSupport does not generate per-cancellation causes, and stay null
 * otherwise.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class CancellationState {
    public static CancellationState CANCELLED;
    public static CancellationState NOT_CANCELLED;

    static {
        // Shared instances are only used when no per-cancellation cause is generated
        if (FutureSupport.generateCancellationCauses) {
            NOT_CANCELLED = null;
            CANCELLED = null;
        } else {
            NOT_CANCELLED = new CancellationState(false, null);
            CANCELLED = new CancellationState(true, null);
        }
    }

    /**
     * Null in both shared instances.
     */
    public final CancellationException cancellation;

    public CancellationState(boolean wasInterrupted, CancellationException cancellationException) {
        this.cancellation = cancellationException;
    }
}
