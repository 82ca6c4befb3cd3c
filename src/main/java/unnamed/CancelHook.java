package unnamed;

import kotlin.jvm.functions.Function1;

/** A handler run when a cancellable continuation is cancelled; it is called with the cause. */
public interface CancelHook extends Function1 {
}
