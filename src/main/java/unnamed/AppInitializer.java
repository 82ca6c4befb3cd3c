package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.MutableLiveData;
import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.Operation;
import androidx.work.PeriodicWorkRequest;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.futures.SettableFuture;

import com.galbelia.app.BackgroundPrefetchWorker;

import java.util.concurrent.TimeUnit;

/**
 * Last step of the app's start: schedules the periodic background prefetch of clips, every
 * "cache_refresh_min" minutes (15..120, default 30), on Wi-Fi only when "cache_wifi_only" is set.
 * The unique work is updated (UPDATE policy) by WorkTask's default branch, run as WorkManager's
 * enqueue operation (BackgroundTask kind 5) on its serial task executor.
 */
public final class AppInitializer {
    public static final String PERIODIC_WORK = "galbelia_bg_video_prefetch_periodic";

    private AppInitializer() {
    }

    public static void initialize(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("shorts_flow_prefs", Context.MODE_PRIVATE);
        int minutes = Math.max(15, Math.min(120, prefs.getInt("cache_refresh_min", 30)));
        NetworkType network = prefs.getBoolean("cache_wifi_only", false) ? NetworkType.UNMETERED : NetworkType.CONNECTED;
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(BackgroundPrefetchWorker.class, minutes, TimeUnit.MINUTES)
                .setConstraints(new Constraints.Builder().setRequiredNetworkType(network).build())
                .build();
        WorkManagerImpl workManager = WorkManagerImpl.getInstance(context);
        WorkTask update = new WorkTask(workManager, request, (byte) 4);
        workManager.getWorkTaskExecutor().getSerialTaskExecutor().execute(new BackgroundTask(null, "enqueueUniquePeriodic_" + PERIODIC_WORK, update, new MutableLiveData(Operation.IN_PROGRESS), SettableFuture.create()));
    }
}
