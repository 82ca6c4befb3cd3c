/*
 * Implements a coroutine context element that acts as a one-entry context keyed by the key passed
 * at construction. Lookups and removals compare that key using CoreUtils.areEqual, fold hands the
 * element once to the operation, and plus leaves combining to CompatHelper.combineContext.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

public abstract class AbstractContextElement implements CoroutineContext.Element {
    public final CoroutineContext.Key key;

    public AbstractContextElement(CoroutineContext.Key contextKey) {
        this.key = contextKey;
    }

    @Override
    public final Object fold(Object obj, Function2 operation) {
        return operation.invoke(obj, this);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return CompatHelper.combineContext(this, context);
    }

    @Override
    public final CoroutineContext.Key getKey() {
        return this.key;
    }

    @Override
    public CoroutineContext.Element get(CoroutineContext.Key contextKey) {
        if (CoreUtils.areEqual(getKey(), contextKey)) {
            return this;
        }
        return null;
    }

    /**
     * Removing this element's own key leaves the empty context; any other key leaves this element
     * unchanged.
     */
    @Override
    public CoroutineContext minusKey(CoroutineContext.Key contextKey) {
        return CoreUtils.areEqual(getKey(), contextKey) ? EmptyCoroutineContext.INSTANCE : this;
    }
}
