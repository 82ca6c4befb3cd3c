package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

/** A launched coroutine that runs its block only once it is started (start() or join()). */
public final class LazyJob extends ExceptionHandlerJob {
    public final Function2 block;

    public LazyJob(CoroutineContext context, Function2 block) {
        super(context, false);
        this.block = block;
    }

    @Override
    protected void onStart() {
        CompatHelper.resumeWithCoroutine(this.block, this, this);
    }
}
