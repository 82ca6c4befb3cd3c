package com.galbelia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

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
import androidx.work.impl.WorkerWrapper;
import androidx.work.impl.constraints.NetworkState;
import androidx.work.impl.model.WorkGenerationalId;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import unnamed.DefaultNetworkTracker;
import unnamed.NetworkMeteredController;
import unnamed.SerialExecutor;
import unnamed.StopWorkRunnable;
import unnamed.ValueHolder;
import unnamed.WorkProcessor;

/** J2: the periodic prefetch work the app schedules at start, and the rules of the WorkManager copies it goes through. */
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

    @Test
    public void serialExecutorRunsTasksOneAtATimeInOrder() throws Exception {
        ExecutorService pool = Executors.newFixedThreadPool(4);
        for (SerialExecutor serial : new SerialExecutor[] {new SerialExecutor((java.util.concurrent.Executor) pool), new SerialExecutor(pool)}) {
            List<Integer> order = Collections.synchronizedList(new ArrayList<>());
            int[] running = new int[2];
            CountDownLatch done = new CountDownLatch(200);
            for (int i = 0; i < 200; i++) {
                int n = i;
                serial.execute(() -> {
                    synchronized (running) {
                        running[1] = Math.max(running[1], ++running[0]);
                    }
                    order.add(n);
                    synchronized (running) {
                        running[0]--;
                    }
                    done.countDown();
                });
            }
            assertTrue(done.await(10, TimeUnit.SECONDS));
            assertEquals(1, running[1]);
            for (int i = 0; i < 200; i++) {
                assertEquals(i, (int) order.get(i));
            }
        }
        pool.shutdown();
    }

    @Test
    public void stopWorkRunnableStopsOnlyWhatItMay() throws Exception {
        WorkManagerImpl workManager = WorkManagerImpl.getInstance(RuntimeEnvironment.getApplication());
        WorkProcessor processor = new WorkProcessor();
        ValueHolder run = new ValueHolder(new WorkGenerationalId("w", 0));
        ValueHolder staleRun = new ValueHolder(new WorkGenerationalId("w", 0));

        // Unforced: foreground work is left alone; forced: it is taken out and interrupted.
        WorkerWrapper foreground = worker(workManager, processor, processor.foregroundWorkers, run);
        new StopWorkRunnable(processor, run, false, 1).run();
        assertSame(foreground, processor.foregroundWorkers.get("w"));
        new StopWorkRunnable(processor, run, true, 1).run();
        assertNull(processor.foregroundWorkers.get("w"));
        assertTrue(interrupted(foreground));

        // Unforced: a request for another run of the id stops nothing; the registered run stops.
        WorkerWrapper background = worker(workManager, processor, processor.enqueuedWorkers, run);
        new StopWorkRunnable(processor, staleRun, false, 2).run();
        assertFalse(interrupted(background));
        new StopWorkRunnable(processor, run, false, 2).run();
        assertFalse(processor.isEnqueued("w"));
        assertTrue(interrupted(background));
    }

    private static boolean interrupted(WorkerWrapper worker) throws Exception {
        java.lang.reflect.Field job = WorkerWrapper.class.getDeclaredField("workerJob");
        job.setAccessible(true);
        return ((kotlinx.coroutines.Job) job.get(worker)).isCancelled();
    }

    @SuppressWarnings("unchecked")
    private static WorkerWrapper worker(WorkManagerImpl workManager, WorkProcessor processor, java.util.Map workers, ValueHolder run) {
        WorkerWrapper worker = new WorkerWrapper.Builder(workManager.getApplicationContext(), workManager.getConfiguration(), workManager.getWorkTaskExecutor(),
                workManager.getProcessor(), workManager.getWorkDatabase(), new WorkSpec("w", BackgroundPrefetchWorker.class.getName()), new ArrayList<>()).build();
        workers.put("w", worker);
        processor.workRuns.put("w", new java.util.HashSet<>(Set.of(run)));
        return worker;
    }

    @Test
    public void networkTrackerTellsMeteredFromUnmetered() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        DefaultNetworkTracker tracker = new DefaultNetworkTracker(app, WorkManagerImpl.getInstance(app).getWorkTaskExecutor());
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertFalse(((NetworkState) tracker.readState()).isMetered());
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(((NetworkState) tracker.readState()).isMetered());

        // While listening, a change of the default network's capabilities becomes the tracker's state.
        tracker.startListening();
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        ShadowLooper.idleMainLooper();
        assertFalse(((NetworkState) tracker.value).isMetered());
        tracker.stopListening();

        NetworkMeteredController controller = new NetworkMeteredController(tracker);
        WorkSpec spec = new WorkSpec("m", BackgroundPrefetchWorker.class.getName());
        spec.constraints = new androidx.work.Constraints.Builder().setRequiredNetworkType(NetworkType.METERED).build();
        assertTrue(controller.matchesConstraint(spec));
        spec.constraints = new androidx.work.Constraints.Builder().setRequiredNetworkType(NetworkType.UNMETERED).build();
        assertFalse(controller.matchesConstraint(spec));
    }
}
