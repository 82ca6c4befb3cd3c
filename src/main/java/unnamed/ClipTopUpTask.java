/*
 * Downloads one more clip into a network's media cache unless that network has reached its entry
 * count or byte limit. Counts and sizes are read under AppSettings.LOCK, the download runs outside
 * the lock, and the lock is taken again to recount, store a CacheStatusEntry and save the index.
 * Any exception ends the task silently.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public final class ClipTopUpTask implements Runnable {
    public final FoundClip clip;
    public final File cacheDir;
    public final Platform network;
    public final String profileName;
    public final Context context;
    public final long budgetBytes;
    public final int maxEntries;
    public final long maxSize;
    public final PackInfo policy;
    public final String cookieHeader;
    public final String userAgent;

    public ClipTopUpTask(int maxEntries, long maxSize, Context context, Platform network, String profileName, FoundClip clip, String cookieHeader, String userAgent, long budgetBytes, FetchRequest request, PackInfo policy, File cacheDir) {
        this.maxEntries = maxEntries;
        this.maxSize = maxSize;
        this.context = context;
        this.network = network;
        this.profileName = profileName;
        this.clip = clip;
        this.cookieHeader = cookieHeader;
        this.userAgent = userAgent;
        this.budgetBytes = budgetBytes;
        this.policy = policy;
        this.cacheDir = cacheDir;
    }

    @Override
    public final void run() {
        int readyCount;
        int maxEntries = this.maxEntries;
        long maxSize = this.maxSize;
        Context context = this.context;
        Platform network = this.network;
        String profileName = this.profileName;
        FoundClip clip = this.clip;
        String cookieHeader = this.cookieHeader;
        String userAgent = this.userAgent;
        long budgetBytes = this.budgetBytes;
        PackInfo policy = this.policy;
        File cacheDir = this.cacheDir;
        AppSettings settings = AppSettings.INSTANCE;
        try {
            long currentTimeMillis = System.currentTimeMillis();
            long totalBytes = 0;
            // Counting and summing share one lock hold, so both see the same cache state that
            // other holders of AppSettings.LOCK write.
            synchronized (AppSettings.LOCK) {
                readyCount = AppSettings.countReady(cacheDir, network.key, profileName, currentTimeMillis, policy.profile(), policy.mode);
                String networkId = network.key;
                for (CachedMediaItem cachedMediaItem : AppSettings.CACHED_ITEMS.values()) {
                    // An item's recorded cachedBytes is used when positive, and otherwise its file
                    // length in cacheDir. Items of other networks add 0.
                    totalBytes += CommonUtils.areEqual(cachedMediaItem.networkId, networkId) ? cachedMediaItem.cachedBytes > 0 ? cachedMediaItem.cachedBytes : new File(cacheDir, cachedMediaItem.fileName).length() : 0L;
                }
            }
            // Either limit stops the task. For example, readyCount 6 with maxEntries 6 returns
            // even when bytes remain under maxSize.
            if (readyCount >= maxEntries || totalBytes >= maxSize) {
                return;
            }
            // The fetch runs without the lock, so other cache work is not blocked during a
            // download. A fetch that does not succeed changes nothing.
            if (AppSettings.fetchItem(context, network, profileName, clip, cookieHeader, userAgent, budgetBytes, policy.mode, policy.profile(), false).success) {
                synchronized (AppSettings.LOCK) {
                    readyCount = AppSettings.countReady(cacheDir, network.key, profileName, System.currentTimeMillis(), policy.profile(), policy.mode);
                    // The count is taken again after the download. The status is OK once full and
                    // PARTIAL otherwise; for example, 4 of 6 gives "4/6 full ready".
                    AppSettings.STATUS_MAP.put(network.key, new CacheStatusEntry(network.key, readyCount >= maxEntries ? ReadyState.OK : ReadyState.PARTIAL, readyCount + "/" + maxEntries + " full ready", readyCount, readyCount, 0L, 32));
                    AppSettings.saveIndex(cacheDir);
                }
                // An update is published for the first ready clip and at every multiple of 3, such
                // as counts 1, 3 and 6, but not at 2, 4 or 5.
                if (readyCount % 3 == 0 || readyCount == 1) {
                    AppSettings.publishUpdate();
                }
            }
        } catch (Throwable ignored) {
        }
    }
}
