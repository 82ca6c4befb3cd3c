/*
 * Runs only while its activity is neither finishing nor destroyed: it refreshes the cache UI,
 * schedules the controls to hide and updates the empty state. For a positive mode it also shows a
 * toast saying caching is back to Auto, and it names the kept size when the cache is larger than
 * the base plus 128 MiB.
 */
package unnamed;

import android.widget.Toast;

import com.galbelia.app.MainActivity;

public final class AutoCacheSwitchTask implements Runnable {
    public final MainActivity activity;
    public final int mode;
    public final long cacheBytes;
    public final long baseBytes;

    public AutoCacheSwitchTask(MainActivity activity, int mode, long cacheBytes, long baseBytes) {
        this.activity = activity;
        this.mode = mode;
        this.cacheBytes = cacheBytes;
        this.baseBytes = baseBytes;
    }

    @Override
    public final void run() {
        byte[] emptyBytes = MainActivity.EMPTY_BYTES;
        MainActivity activity = this.activity;
        // The activity may be finishing or destroyed by the time this runs, so nothing here
        // touches its views or shows toasts then.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.refreshCacheUi();
        activity.scheduleControlsHide(true);
        activity.updateEmptyState();
        // A mode of zero or below refreshes the UI silently.
        if (this.mode <= 0) {
            return;
        }
        // 128 MiB allowance above the base size before the kept amount is reported
        long limit = this.baseBytes + 134217728;
        long cached = this.cacheBytes;
        // With a base of 500 MiB the limit is 628 MiB, so a 600 MiB cache gets the short toast and
        // a 700 MiB cache gets the long one with its size.
        if (cached <= limit) {
            Toast.makeText(activity, "Switched back to everyday Auto cache", Toast.LENGTH_SHORT).show();
            return;
        }
        AppSettings settings = AppSettings.INSTANCE;
        Toast.makeText(activity, "Back to Auto • keeping " + AppSettings.formatSize(cached) + " unwatched (tap Trim to free space)", Toast.LENGTH_LONG).show();
    }
}
