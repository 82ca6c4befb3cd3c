package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Fetches one more item for a network's cache unless its ready count or its byte total has already
 * reached the limit.
 */
public final class ClipTopUpTask implements Runnable {
    public final FoundClip callback;
    public final File cacheDir;
    public final Platform cacheSpec;
    public final String cacheName;
    public final Context context;
    public final long lastUsedMillis;
    public final int maxEntries;
    public final long maxSize;
    public final PackInfo policy;
    public final String sourceId;
    public final String sourceKey;

    public ClipTopUpTask(int maxEntries, long maxSize, Context context, Platform cacheSpec, String cacheName, FoundClip callback, String sourceId, String sourceKey, long lastUsedMillis, FetchRequest request, PackInfo policy, File cacheDir) {
        this.maxEntries = maxEntries;
        this.maxSize = maxSize;
        this.context = context;
        this.cacheSpec = cacheSpec;
        this.cacheName = cacheName;
        this.callback = callback;
        this.sourceId = sourceId;
        this.sourceKey = sourceKey;
        this.lastUsedMillis = lastUsedMillis;
        this.policy = policy;
        this.cacheDir = cacheDir;
    }

    @Override
    public final void run() {
        int readyCount;
        int maxEntries = this.maxEntries;
        long maxSize = this.maxSize;
        Context context = this.context;
        Platform cacheSpec = this.cacheSpec;
        String cacheName = this.cacheName;
        FoundClip callback = this.callback;
        String sourceId = this.sourceId;
        String sourceKey = this.sourceKey;
        long lastUsedMillis = this.lastUsedMillis;
        PackInfo policy = this.policy;
        File cacheDir = this.cacheDir;
        AppSettings settings = AppSettings.INSTANCE;
        // Every Throwable from counting, fetching or saving is swallowed, so a failed run simply
        // fetches nothing.
        try {
            long currentTimeMillis = System.currentTimeMillis();
            long totalBytes = 0;
            synchronized (AppSettings.LOCK) {
                readyCount = AppSettings.countReady(cacheDir, cacheSpec.key, cacheName, currentTimeMillis, policy.profile(), policy.mode);
                String networkId = cacheSpec.key;
                // An item with no recorded size falls back to its file length on disk. A missing
                // file counts as 0 bytes.
                for (CachedMediaItem cachedMediaItem : AppSettings.CACHED_ITEMS.values()) {
                    totalBytes += CommonUtils.areEqual(cachedMediaItem.networkId, networkId) ? cachedMediaItem.cachedBytes > 0 ? cachedMediaItem.cachedBytes : new File(cacheDir, cachedMediaItem.fileName).length() : 0L;
                }
            }
            // Either limit alone stops the run. With maxEntries 10 and 10 ready, nothing is
            // fetched even if bytes are low.
            if (readyCount >= maxEntries || totalBytes >= maxSize) {
                return;
            }
            if (AppSettings.fetchItem(context, cacheSpec, cacheName, callback, sourceId, sourceKey, lastUsedMillis, policy.mode, policy.profile(), false).success) {
                synchronized (AppSettings.LOCK) {
                    // The count is redone under the lock because the fetch ran outside it.
                    readyCount = AppSettings.countReady(cacheDir, cacheSpec.key, cacheName, System.currentTimeMillis(), policy.profile(), policy.mode);
                    // The text reads like "4/10 full ready". The state is OK only once readyCount
                    // reaches maxEntries.
                    AppSettings.STATUS_MAP.put(cacheSpec.key, new CacheStatusEntry(cacheSpec.key, readyCount >= maxEntries ? ReadyState.OK : ReadyState.PARTIAL, readyCount + "/" + maxEntries + " full ready", readyCount, readyCount, 0L, 32));
                    AppSettings.saveIndex(cacheDir);
                }
                // Publishes at 1 and at multiples of 3 (3, 6, 9), not after every fetch.
                if (readyCount % 3 == 0 || readyCount == 1) {
                    AppSettings.publishUpdate();
                }
            }
        } catch (Throwable ignored) {
        }
    }
}
