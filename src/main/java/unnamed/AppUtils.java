package unnamed;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.galbelia.app.BackgroundPrefetchWorker;

/**
 * Asks for more clips now: runs the background prefetch once, outside its periodic schedule. The
 * null-safe equality its callers use is EqualityUtils's.
 */
public class AppUtils extends EqualityUtils {
    public static final String LOAD_MORE_WORK = "galbelia_bg_video_prefetch_now";

    protected AppUtils() {
    }

    /** replace restarts a run already queued; otherwise a queued run is kept. */
    public static void triggerLoadMore(Context context, boolean replace) {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(BackgroundPrefetchWorker.class)
                .setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build();
        WorkManager.getInstance(context.getApplicationContext())
                .enqueueUniqueWork(LOAD_MORE_WORK, replace ? ExistingWorkPolicy.REPLACE : ExistingWorkPolicy.KEEP, request);
    }
}
