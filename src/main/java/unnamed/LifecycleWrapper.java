package unnamed;

public final class LifecycleWrapper extends du {
    /**
     * Passes both arguments to du unchanged and adds no behavior.
     */
    public LifecycleWrapper(androidx.lifecycle.LiveData lifecycleOwner, ResultCallback2 callback) {
        super(lifecycleOwner, callback);
    }
}
