package unnamed;

import androidx.lifecycle.LiveData;

/**
 * One observer registered on a LiveData: the data it watches and the callback that gets each
 * value. Subclasses say when the observer is active.
 */
public abstract class LiveDataObserver {
    public final LiveData liveData;
    public final ResultCallback2 observer;

    public LiveDataObserver(LiveData liveData, ResultCallback2 observer) {
        this.liveData = liveData;
        this.observer = observer;
    }
}
