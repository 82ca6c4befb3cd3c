package unnamed;

import com.galbelia.app.MainActivity;

import java.io.Serializable;

public final class WatchHistoryComparator implements qo {
    public final MainActivity activity;

    public WatchHistoryComparator(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * All three arguments must be non-null Strings. Returns true when the store counts more than
     * zero for them.
     */
    @Override
    public final Object a(Object param1, Object param2, Serializable param3) {
        String videoId = (String)param1;
        String history = (String)param2;
        String duration = (String)param3;
        byte[] result = MainActivity.EMPTY_BYTES;
        videoId.getClass();
        history.getClass();
        duration.getClass();

        MainActivity mainActivity = this.activity;
        WatchHistoryStore store = mainActivity.watchHistoryStore;
        if (store == null) {
            // fr.i0 gets the field name. The throw keeps the method from going on if that call
            // returns.
            fr.i0("watchHistoryStore");
            throw null;
        }

        long percent = store.countWatched(videoId, history, duration);
        return percent > 0L;
    }
}
