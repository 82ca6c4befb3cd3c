package com.galbelia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkManagerImplExtKt;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** The periodic prefetch work the app schedules at start, and its worker's result. */
@RunWith(RobolectricTestRunner.class)
public class PrefetchWorkTest {
    private static final String NAME = "galbelia_bg_video_prefetch_periodic";

    private static WorkInfo onlyWork(Context app) throws Exception {
        List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosForUniqueWork(NAME).get(10, TimeUnit.SECONDS);
        assertEquals(1, infos.size());
        return infos.get(0);
    }

    /** Makes the enqueued work's worker as WorkManager would, and runs it. */
    private static ListenableWorker.Result runWorker(Context app, WorkInfo info) {
        WorkManagerImpl workManager = WorkManagerImpl.getInstance(app);
        Configuration config = workManager.getConfiguration();
        WorkerParameters params = new WorkerParameters(info.getId(), Data.EMPTY, info.getTags(), new WorkerParameters.RuntimeExtras(), 0, 0,
                config.getExecutor(), config.getWorkerCoroutineContext(), workManager.getWorkTaskExecutor(), config.getWorkerFactory(), null, null);
        return ((Worker) config.getWorkerFactory().createWorkerWithDefaultFallback(app, BackgroundPrefetchWorker.class.getName(), params)).doWork();
    }

    @Test
    public void appStartSchedulesPrefetchWhoseWorkerSucceedsOrRetries() throws Exception {
        GalbeLiaApp app = (GalbeLiaApp) RuntimeEnvironment.getApplication();
        // A WorkManager of this test's app with a database of its own (the one made on first use
        // belongs to the first test's app and may still be writing its start's work).
        Configuration config = app.getWorkManagerConfiguration();
        WorkManagerImpl.setDelegate(WorkManagerImplExtKt.createTestWorkManager(app, config, new WorkManagerTaskExecutor(config.getTaskExecutor())));
        try {
            SharedPreferences prefs = app.getSharedPreferences("shorts_flow_prefs", 0);
            prefs.edit().putBoolean("cache_wifi_only", true).putBoolean("cache_enabled", false).commit();
            app.onCreate();
            WorkInfo first = onlyWork(app);
            assertTrue(first.getTags().contains(BackgroundPrefetchWorker.class.getName()));
            assertEquals(NetworkType.UNMETERED, first.getConstraints().getRequiredNetworkType());
            assertEquals(TimeUnit.MINUTES.toMillis(30), first.getPeriodicityInfo().getRepeatIntervalMillis());

            // A later start updates the same work with the settings of the time.
            prefs.edit().putBoolean("cache_wifi_only", false).putInt("cache_refresh_min", 60).commit();
            app.onCreate();
            WorkInfo updated = onlyWork(app);
            assertEquals(first.getId(), updated.getId());
            assertEquals(NetworkType.CONNECTED, updated.getConstraints().getRequiredNetworkType());
            assertEquals(TimeUnit.MINUTES.toMillis(60), updated.getPeriodicityInfo().getRepeatIntervalMillis());

            assertEquals(ListenableWorker.Result.success(), runWorker(app, updated));
            // A setting of the wrong type makes prefetchAll throw.
            prefs.edit().putString("cache_wifi_only", "yes").commit();
            assertEquals(ListenableWorker.Result.retry(), runWorker(app, updated));
        } finally {
            WorkManagerImpl.setDelegate(null);
        }
    }
}
