package unnamed;

import com.galbelia.app.MainActivity;

import java.util.ArrayList;
import java.util.Map;

/**
 * Runs on the network executor once offline playback has started: when online, each network's
 * feed page (the given network's only, when one is given) is prefetched into its account's
 * WebView profile so going back online is quick; a dirty cache label is redrawn on the main
 * thread.
 */
public final class PlatformWarmupTask implements Runnable {
    public final Platform platform;
    public final MainActivity activity;
    public final Map accounts;
    public final boolean forceRefresh;
    public final boolean labelDirty;

    public PlatformWarmupTask(Platform platform, MainActivity activity, Map accounts, boolean forceRefresh, boolean labelDirty) {
        this.platform = platform;
        this.activity = activity;
        this.accounts = accounts;
        this.forceRefresh = forceRefresh;
        this.labelDirty = labelDirty;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        if (activity.hasValidatedInternet()) {
            for (Object o : this.accounts.entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                Platform network = (Platform) entry.getKey();
                Account account = (Account) entry.getValue();
                if (account == null || (this.platform != null && network != this.platform)) {
                    continue;
                }
                ArrayList<String> urls = new ArrayList<>();
                urls.add(CacheManager.sourceFor(network).url);
                activity.mainHandler.post(new PairTaskRunnable(urls, account.profileName, (byte) 1));
            }
        }
        if (this.labelDirty) {
            activity.mainHandler.post(() -> activity.refreshCacheUi());
        }
    }
}
