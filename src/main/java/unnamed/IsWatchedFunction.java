/*
 * Answers whether the activity's watch history store counts a video as watched: countWatched gets
 * the video id, history and duration strings, and any count above zero gives Boolean true.
 */
package unnamed;

import com.galbelia.app.MainActivity;

import kotlin.jvm.functions.Function3;

public final class IsWatchedFunction implements Function3 {
    public final MainActivity activity;

    public IsWatchedFunction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object param1, Object param2, Object param3) {
        String videoId = (String)param1;
        String history = (String)param2;
        String duration = (String)param3;
        byte[] result = MainActivity.EMPTY_BYTES;
        // Calling getClass on each argument throws NullPointerException for a null one, before the
        // store is read.
        videoId.getClass();
        history.getClass();
        duration.getClass();

        MainActivity mainActivity = this.activity;
        WatchHistoryStore store = mainActivity.watchHistoryStore;
        if (store == null) {
            // Checks.throwUninitialized gets the field name. The throw keeps the method from going on if that call
            // returns.
            Checks.throwUninitialized("watchHistoryStore");
            throw null;
        }

        long percent = store.countWatched(videoId, history, duration);
        return percent > 0L;
    }
}
