package unnamed;

import android.content.Context;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Figures of the offline cache for the status texts and the "Play Offline (n)" button: complete
 * clips (offlineCount), those ready to play, i.e. unwatched and fresh (readyCount), their bytes
 * against the limit (cachedBytes / totalBytes), when the next clip goes stale (expiresAt, 0 when
 * none), and the same per network key.
 */
public final class CacheSnapshot {
    public final int offlineCount;
    public final int readyCount;
    public final long cachedBytes;
    public final long totalBytes;
    public final long expiresAt;
    public final Map networkCounts;
    public final Map networkNewCounts;
    public final Map networkBytes;
    public final Map networkTotalBytes;

    public CacheSnapshot(int offlineCount, int readyCount, long cachedBytes, long totalBytes, long expiresAt, Map networkCounts,
                         Map networkNewCounts, Map networkBytes, Map networkTotalBytes) {
        this.offlineCount = offlineCount;
        this.readyCount = readyCount;
        this.cachedBytes = cachedBytes;
        this.totalBytes = totalBytes;
        this.expiresAt = expiresAt;
        this.networkCounts = networkCounts;
        this.networkNewCounts = networkNewCounts;
        this.networkBytes = networkBytes;
        this.networkTotalBytes = networkTotalBytes;
    }

    /**
     * Reads the cache index: limitBytes is the size limit shown as the total; each network's total
     * is its share of it, split evenly over the networks with clips.
     */
    public static CacheSnapshot capture(Context context, long limitBytes) {
        File dir = AppSettings.mediaDir(context);
        CacheConfig config = AppSettings.getCacheConfig(context);
        long maxAgeMs = (config != null ? config.expiryHours : 12) * 3600000L;
        long now = System.currentTimeMillis();
        LinkedHashMap<String, Integer> counts = new LinkedHashMap<>();
        LinkedHashMap<String, Integer> newCounts = new LinkedHashMap<>();
        LinkedHashMap<String, Long> bytes = new LinkedHashMap<>();
        LinkedHashMap<String, Long> totals = new LinkedHashMap<>();
        int offline = 0;
        int ready = 0;
        long cached = 0L;
        long expiresAt = 0L;
        synchronized (AppSettings.LOCK) {
            for (CachedMediaItem item : AppSettings.CACHED_ITEMS.values()) {
                File file = new File(dir, item.fileName);
                if (!item.isComplete || !item.isVideo || !file.exists()) {
                    continue;
                }
                long size = file.length();
                offline++;
                cached += size;
                counts.merge(item.networkId, 1, Integer::sum);
                bytes.merge(item.networkId, size, Long::sum);
                long staleAt = item.createdAtMs + maxAgeMs;
                if (!item.watched && staleAt > now) {
                    ready++;
                    newCounts.merge(item.networkId, 1, Integer::sum);
                    if (expiresAt == 0L || staleAt < expiresAt) {
                        expiresAt = staleAt;
                    }
                }
            }
        }
        if (!bytes.isEmpty()) {
            for (String key : bytes.keySet()) {
                totals.put(key, limitBytes / bytes.size());
            }
        }
        return new CacheSnapshot(offline, ready, cached, limitBytes, expiresAt, counts, newCounts, bytes, totals);
    }
}
