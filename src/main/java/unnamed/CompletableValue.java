/*
 * Future completed at most once with a value. complete replaces null with NULL_VALUE, stores it
 * through compare-and-set and returns true only for the call that won.
 */
package unnamed;

public final class CompletableValue extends BaseFuture {
    public final boolean complete(Object value) {
        Object stored;
        if (value == null) {
            stored = BaseFuture.NULL_VALUE;
        } else {
            stored = value;
        }
        if (BaseFuture.ATOMIC_HELPER.casValue(this, null, stored)) {
            BaseFuture.finishCompletion(this);
            return true;
        }
        return false;
    }

    @Override
    public final boolean completeExceptionally(Throwable error) {
        throw null;
    }
}
