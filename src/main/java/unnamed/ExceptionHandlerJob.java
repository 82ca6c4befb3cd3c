/*
 * Coroutine job that hands every exception to RegexUtil.handleUncaught with its own context and
 * always reports it handled.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public class ExceptionHandlerJob extends BaseCoroutine {
    @Override
    public final boolean handleException(Throwable e) {
        RegexUtil.handleUncaught(this.context, e);
        return true;
    }

    public ExceptionHandlerJob(CoroutineContext parentContext, boolean active) {
        super(parentContext, active);
    }
}
