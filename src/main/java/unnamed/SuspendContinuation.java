/*
 * Resumes a suspendable body. On each resume it stores the result, sets the top bit of labelBits,
 * and calls the body again with this object as its continuation.
 */
package unnamed;

public final class SuspendContinuation extends ContinuationBase {
    public final SuspendFunction body;
    public Object result;
    public int labelBits;
    public FlowState collector;

    public SuspendContinuation(SuspendFunction body, ContinuationBase completion) {
        super(completion);
        this.body = body;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.labelBits |= Integer.MIN_VALUE;
        return this.body.invoke(null, this);
    }
}
