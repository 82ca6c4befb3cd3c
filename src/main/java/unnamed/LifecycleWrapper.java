package unnamed;

public final class LifecycleWrapper extends LiveDataObserver {
    /**
     * Passes both arguments to LiveDataObserver unchanged and adds no behavior.
     */
    public LifecycleWrapper(androidx.lifecycle.LiveData lifecycleOwner, ValueObserver callback) {
        super(lifecycleOwner, callback);
    }
}
