package unnamed;

/**
 * A context element that is its own one-entry context, found under its key.
 */
public abstract class AbstractContextElement implements NetworkSource {
    public final ContextKey key;

    public AbstractContextElement(ContextKey contextKey) {
        this.key = contextKey;
    }

    @Override
    public final Object fold(Object obj, Operation operation) {
        return operation.invoke(obj, this);
    }

    @Override
    public final Context plus(Context context) {
        return CompatHelper.combineContext(this, context);
    }

    @Override
    public final ContextKey getKey() {
        return this.key;
    }

    /**
     * Returns this only for its own key. Removing that key leaves the empty context.
     */
    @Override
    public NetworkSource get(ContextKey contextKey) {
        if (CoreUtils.areEqual(getKey(), contextKey)) {
            return this;
        }
        return null;
    }

    @Override
    public Context minusKey(ContextKey contextKey) {
        return CoreUtils.areEqual(getKey(), contextKey) ? EmptyContext.INSTANCE : this;
    }
}
