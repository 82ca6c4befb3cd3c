package unnamed;

import androidx.lifecycle.LiveData;

/**
 * One observer registered on a LiveData: the data it watches and the callback that gets each
 * value. Subclasses say when the observer is active.
 */
public abstract class LiveDataObserver {
    public final LiveData liveData;
    public final ValueObserver observer;

    public LiveDataObserver(LiveData liveData, ValueObserver observer) {
        this.liveData = liveData;
        this.observer = observer;
    }
}
