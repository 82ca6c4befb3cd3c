/*
 * Runnable whose kind selects one of two jobs. Kind 0 applies the cache policy for MainActivity,
 * measures the cache file under a lock and trims it when within the quota limit. It then stores
 * the limit and an auto-pack flag on the activity and posts AutoCacheSwitchTask with the results
 * to the main handler. Any other kind caps the history scroll view's height at value.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

import com.galbelia.app.MainActivity;

import java.io.File;

public final class TaskRunnable implements Runnable {
    /**
     * Chooses the job in run: 0 means cache work on a MainActivity, and any other value means
     * resizing the history view.
     */
    public final byte kind;
    public final Object target;
    public final int value;

    public TaskRunnable(Object obj, int i, byte b) {
        this.kind = b;
        this.target = obj;
        this.value = i;
    }

    @Override
    public final void run() {
        long j;
        switch (this.kind) {
            case 0:
                final MainActivity mainActivity = (MainActivity) this.target;
                final int i = this.value;
                byte[] bArr = MainActivity.EMPTY_BYTES;
                final AppSettings appSettings = AppSettings.INSTANCE;
                Context server = mainActivity.getApplicationContext();
                server.getClass();
                Context applicationContext = server.getApplicationContext();
                applicationContext.getClass();
                final File cacheFile = AppSettings.getCacheFile(applicationContext);
                final CacheConfig config = AppSettings.getCacheConfig(applicationContext);
                final PackInfo activePack = appSettings.getQuota(applicationContext, null);
                AppSettings.applyCachePolicy(appSettings, cacheFile, config, activePack, true, 12);
                synchronized (AppSettings.cacheLock) {
                    // The cache size is read while holding cacheLock, so it is measured without
                    // interference from other code that takes the same lock.
                    j = AppSettings.measureBytes(cacheFile);
                }
                // trimCache runs only when the measured size does not exceed the pack's
                // limitBytes.
                if (j <= activePack.limitBytes()) {
                    AppSettings.trimCache(applicationContext);
                }
                AppSettings.notifyCacheUpdated();
                // The limit is stored on the activity and also kept in j2 for the posted task.
                long j2 = mainActivity.lastActivityTime = activePack.limitBytes();
                Context context = mainActivity.getApplicationContext();
                context.getClass();
                mainActivity.autoPackEnabled = AppSettings.isAutoPackEnabled(appSettings, context);
                // The cache work runs on the calling thread, and the follow-up receives value, the
                // measured size and the limit on the main handler.
                mainActivity.mainHandler.post(new AutoCacheSwitchTask(mainActivity, i, j, j2));
                break;
            default:
                final HistoryViewBinding viewBinding = (HistoryViewBinding) this.target;
                int historyContainerMaxHeight = this.value;
                byte[] bArr2 = MainActivity.EMPTY_BYTES;
                NestedScrollView nestedScrollView = (NestedScrollView) viewBinding.historyScroll;
                // Only a view taller than the maximum is shrunk. Setting the layout params again
                // makes the new height take effect.
                if (nestedScrollView.getHeight() > historyContainerMaxHeight) {
                    ViewGroup.LayoutParams lp = nestedScrollView.getLayoutParams();
                    lp.height = historyContainerMaxHeight;
                    nestedScrollView.setLayoutParams(lp);
                    break;
                }
                break;
        }
    }
}
