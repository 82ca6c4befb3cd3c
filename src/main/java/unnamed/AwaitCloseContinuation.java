package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.channels.ProducerScope;

/**
 * The frame of CompatHelper.awaitCloseSuspend: its state label, the result it is resumed with, and
 * the block to run once the channel closes.
 */
public final class AwaitCloseContinuation extends ContinuationBase {
    public Object result;
    public int label;
    public Object savedBlock;

    public AwaitCloseContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The producer is the Job of this frame's context, as awaitCloseSuspend checked before it
        // suspended.
        return CompatHelper.awaitCloseSuspend((ProducerScope) getContext().get(CacheManager.KEY), (Function0) this.savedBlock, this);
    }
}
