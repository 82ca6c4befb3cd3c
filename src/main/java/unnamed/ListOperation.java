package unnamed;

import kotlinx.coroutines.internal.Symbol;

/** An operation descriptor stored in a list node's next slot while the operation runs. */
public abstract class ListOperation {
    /** Decides the operation: null to go on, or a marker that it failed. */
    public abstract Symbol tryResume(Object affected);

    /** Completes the operation on affected; failure is null when it succeeded. */
    public abstract void complete(Object affected, Object failure);
}
