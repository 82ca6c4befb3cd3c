package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The offline clip cache and its prefetch. Media files live in one folder (mediaDir) with an index
 * (index.json: the CachedMediaItem JSON of every file) and the per-network status
 * (status.json). CACHED_ITEMS and STATUS_MAP are the in-memory copies; both are read and changed
 * only while holding LOCK. Settings come from the app prefs (cache_*, offline_pack_gb).
 */
public final class AppSettings {
    public static final AppSettings INSTANCE = new AppSettings();
    public static final AppSettings instance = INSTANCE;
    public static final Object LOCK = new Object();
    public static final Object cacheLock = LOCK;
    public static final LinkedHashMap<String, CachedMediaItem> CACHED_ITEMS = new LinkedHashMap<>();
    public static final Map<String, CachedMediaItem> mediaItems = CACHED_ITEMS;
    public static final LinkedHashMap<String, CacheStatusEntry> STATUS_MAP = new LinkedHashMap<>();
    public static final ExecutorService executor = Executors.newFixedThreadPool(4, runnable -> {
        Thread thread = new Thread(runnable, "GalbeLiaPrefetch");
        thread.setDaemon(true);
        return thread;
    });
    /** The settings last read from prefs, and when; cleared when the prefs change wholesale. */
    public static volatile CacheConfig cachedSettings;
    public static volatile long cachedSettingsAt;
    public static volatile long cachedSettingsCheckedAt;

    static final String PREFS = "shorts_flow_prefs";
    static final String INDEX_FILE = "index.json";
    static final String STATUS_FILE = "status.json";
    static final long HOUR_MS = 60L * 60L * 1000L;
    /** Video metadata looked up this run, by YouTube video id: (title, author). */
    static final Map<String, Pair2> VIDEO_META = new ConcurrentHashMap<>();
    /** The folder whose index CACHED_ITEMS holds. */
    static File loadedDir;

    private AppSettings() {
    }

    // ---- folders, index and status ----

    public static File mediaDir(Context context) {
        File dir = new File(context.getApplicationContext().getFilesDir(), "offline_media");
        dir.mkdirs();
        ensureLoaded(dir);
        return dir;
    }

    public static File getCacheFile(Context context) {
        return mediaDir(context);
    }

    /** Reads the index and status of dir into memory once. */
    static void ensureLoaded(File dir) {
        synchronized (LOCK) {
            if (dir.equals(loadedDir)) {
                return;
            }
            loadedDir = dir;
            CACHED_ITEMS.clear();
            STATUS_MAP.clear();
            try {
                File index = new File(dir, INDEX_FILE);
                if (index.exists()) {
                    JSONArray items = new JSONObject(new String(java.nio.file.Files.readAllBytes(index.toPath()), StandardCharsets.UTF_8)).optJSONArray("items");
                    for (int i = 0; items != null && i < items.length(); i++) {
                        CachedMediaItem item = itemFromJson(items.getJSONObject(i));
                        if (item != null) {
                            CACHED_ITEMS.put(item.key, item);
                        }
                    }
                }
                File status = new File(dir, STATUS_FILE);
                if (status.exists()) {
                    JSONArray entries = new JSONObject(new String(java.nio.file.Files.readAllBytes(status.toPath()), StandardCharsets.UTF_8)).optJSONArray("networks");
                    for (int i = 0; entries != null && i < entries.length(); i++) {
                        CacheStatusEntry entry = CompatHelper.parseNetworkInfo(entries.getJSONObject(i));
                        if (entry != null) {
                            STATUS_MAP.put(entry.networkId, entry);
                        }
                    }
                }
            } catch (Throwable ignored) {
                // An unreadable index starts empty; the files are found again by the next trim.
            }
        }
    }

    static CachedMediaItem itemFromJson(JSONObject o) {
        String key = o.optString("key");
        if (key.length() == 0) {
            return null;
        }
        return new CachedMediaItem(key, o.has("cdnAssetKey") ? o.optString("cdnAssetKey") : null, o.optString("networkId"), o.optString("profileName"), o.optString("pageUrl"), o.optString("itemId"), o.optString("mediaUrl"), o.optString("mimeType"), o.optString("fileName"), o.optLong("cachedBytes"), o.optLong("totalBytes"), o.optBoolean("isComplete"), o.optBoolean("isVideo"), o.optLong("createdAtMs"), o.optLong("lastAccessedAtMs"), o.optBoolean("watched"), o.optLong("watchedAtMs"), o.optInt("muxedState"), o.optLong("durationMs"), o.optString("title"), o.optString("creator"), o.optString("thumbnailUrl"));
    }

    /** Writes the index and the network status of dir; callers hold LOCK. */
    public static void saveIndex(File dir) {
        try {
            JSONArray items = new JSONArray();
            for (CachedMediaItem item : CACHED_ITEMS.values()) {
                items.put(item.toJson());
            }
            writeAtomically(new File(dir, INDEX_FILE), new JSONObject().put("items", items).toString());
            JSONArray networks = new JSONArray();
            for (CacheStatusEntry entry : STATUS_MAP.values()) {
                networks.put(entry.toJson());
            }
            writeAtomically(new File(dir, STATUS_FILE), new JSONObject().put("networks", networks).toString());
        } catch (Throwable ignored) {
        }
    }

    static void writeAtomically(File file, String text) throws java.io.IOException {
        File tmp = new File(file.getParentFile(), file.getName() + ".tmp");
        try (FileOutputStream out = new FileOutputStream(tmp)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        if (!tmp.renameTo(file)) {
            java.nio.file.Files.copy(tmp.toPath(), file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            tmp.delete();
        }
    }

    /** Told after each publish, on the publishing thread; the main screen re-reads its cache rows. */
    public static volatile Runnable updateListener;

    /** Writes the current index and status, so screens reading them see the latest state. */
    public static void publishUpdate() {
        synchronized (LOCK) {
            if (loadedDir != null) {
                saveIndex(loadedDir);
            }
        }
        Runnable listener = updateListener;
        if (listener != null) {
            listener.run();
        }
    }

    /** After the settings or the files changed: settings are read again and the index written. */
    public static void notifyCacheUpdated() {
        cachedSettings = null;
        cachedSettingsAt = 0L;
        publishUpdate();
    }

    // ---- settings ----

    static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static CacheConfig loadConfig(Context context) {
        SharedPreferences sp = prefs(context);
        CacheConfig config = new CacheConfig(sp.getBoolean("cache_wifi_only", false), sp.getInt("cache_videos_per_net", 10), sp.getInt("cache_expiry_hours", 12), sp.getInt("cache_refresh_min", 30), sp.getInt("cache_max_mb", 500), sp.getBoolean("cache_delete_watched", true), sp.getBoolean("cache_smart_auto", true), sp.getBoolean("cache_enabled", true));
        cachedSettings = config;
        cachedSettingsAt = System.currentTimeMillis();
        cachedSettingsCheckedAt = cachedSettingsAt;
        return config;
    }

    /** The settings, read again from prefs after 5 s or after notifyCacheUpdated. */
    public static CacheConfig getCacheConfig(Context context) {
        CacheConfig config = cachedSettings;
        long now = System.currentTimeMillis();
        if (config != null && now - cachedSettingsAt < 5000L) {
            cachedSettingsCheckedAt = now;
            return config;
        }
        return loadConfig(context);
    }

    /** Turns background prefetch on or off. */
    public final void setEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean("cache_enabled", enabled).apply();
        notifyCacheUpdated();
    }

    /** True when the everyday Auto cache sizes itself (no offline pack, smart auto on). */
    public static boolean isAutoPackEnabled(AppSettings settings, Context context) {
        CacheConfig config = getCacheConfig(context);
        return config.enabled && config.autoMode && prefs(context).getInt("offline_pack_gb", 0) <= 0;
    }

    /** The plan for the given network ids (all when null) with the current settings. */
    public final PackInfo loadPackInfo(Context context, List networkIds) {
        return buildPackInfo(context, networkIds, prefs(context).getInt("offline_pack_gb", 0));
    }

    /** The everyday Auto plan (no offline pack) for the given network ids, all when null. */
    public final PackInfo getQuota(Context context, List networkIds) {
        return buildPackInfo(context, networkIds, 0);
    }

    static PackInfo buildPackInfo(Context context, List networkIds, int packSizeGb) {
        CacheConfig config = getCacheConfig(context);
        SharedPreferences sp = prefs(context);
        ArrayList<String> apps = new ArrayList<>();
        if (networkIds != null) {
            for (Object id : networkIds) {
                apps.add(String.valueOf(id));
            }
        } else {
            for (Platform platform : Platform.values()) {
                apps.add(platform.key);
            }
        }
        long now = System.currentTimeMillis();
        SharedPreferences usage = SmartCacheUsage.prefs(context);
        CacheBudget budget = SmartCacheUsage.buildCachePlan(apps, SmartCacheUsage.snapshotProfiles(usage), SmartCacheUsage.availableCacheBytes(context), now, SmartCacheUsage.countRecentRewatches(usage, now));
        LinkedHashMap<String, Integer> sizes = new LinkedHashMap<>();
        boolean auto = config.autoMode && packSizeGb <= 0;
        for (String app : apps) {
            Integer planned = budget.appCounts.get(app.toLowerCase(Locale.US));
            // Auto and an offline pack fetch the plan's split (the pack dialog's "Pack split").
            sizes.put(app, (auto || packSizeGb > 0) && planned != null ? planned : config.limit);
        }
        boolean hideWatched = sp.getBoolean("skip_watched_videos", false) || config.deleteWatched;
        return new PackInfo(config.enabled && config.autoMode, auto, budget, apps.size(), 20000, hideWatched, packSizeGb > 0 ? PackInfo.MODE_PACK : (auto ? PackInfo.MODE_AUTO : PackInfo.MODE_MANUAL), packSizeGb, sizes, config.deleteWatched ? 1 : 0, (long) config.maxMb << 20, config.expiryHours, config.wifiOnly, sp.getBoolean("offline_only_mode", false));
    }

    // ---- counting ----

    /** Clips of a network (and profile, when given) that are complete, present, unwatched and fresh. */
    public static int countReady(File dir, String networkId, String profileName, long now, String profileFilter, int mode) {
        CacheConfig config = cachedSettings;
        long maxAgeMs = (config != null ? config.expiryHours : 12) * HOUR_MS;
        int count = 0;
        for (CachedMediaItem item : CACHED_ITEMS.values()) {
            if (!java.util.Objects.equals(item.networkId, networkId) || !item.isComplete || item.watched) {
                continue;
            }
            String wanted = profileFilter != null && profileFilter.length() > 0 ? profileFilter : profileName;
            if (wanted != null && wanted.length() > 0 && !wanted.equals(item.profileName)) {
                continue;
            }
            // An offline pack keeps its clips however old they are.
            if (mode != PackInfo.MODE_PACK && now - item.createdAtMs > maxAgeMs) {
                continue;
            }
            if (new File(dir, item.fileName).exists()) {
                count++;
            }
        }
        return count;
    }

    /** Clips the last prefetch run added (the finished fetch's "Cached +N"). */
    public static volatile int lastFetchAdded;

    /**
     * Checks every indexed file, drops entries whose file is gone, and returns the number of clips
     * the last prefetch run added; the progress callback gets the complete clips' count and size.
     */
    public static int countPacks(Context context, ProgressListener callback) {
        File dir = mediaDir(context);
        int ready = 0;
        synchronized (LOCK) {
            ArrayList<String> gone = new ArrayList<>();
            int total = CACHED_ITEMS.size();
            int checked = 0;
            long bytes = 0L;
            for (CachedMediaItem item : CACHED_ITEMS.values()) {
                checked++;
                File file = new File(dir, item.fileName);
                if (!file.exists()) {
                    gone.add(item.key);
                    continue;
                }
                bytes += file.length();
                if (item.isComplete) {
                    ready++;
                }
            }
            for (String key : gone) {
                CACHED_ITEMS.remove(key);
            }
            if (!gone.isEmpty()) {
                saveIndex(dir);
            }
            if (callback != null) {
                callback.onProgress(new ProgressUpdate("Offline: " + ready + " clips • " + formatBytes(bytes), checked, total, ready, true));
            }
        }
        return lastFetchAdded;
    }

    /** Per-network figures of the cache for the offline card. */
    public final NetworkCacheStatus loadStatus(Context context) {
        File dir = mediaDir(context);
        LinkedHashMap<String, Object> statuses = new LinkedHashMap<>();
        LinkedHashMap<String, Object> channelStates = new LinkedHashMap<>();
        LinkedHashMap<String, Long> accountBytes = new LinkedHashMap<>();
        LinkedHashMap<String, Integer> skipCounts = new LinkedHashMap<>();
        int cachedTotal = 0;
        synchronized (LOCK) {
            for (CachedMediaItem item : CACHED_ITEMS.values()) {
                if (!item.isComplete) {
                    continue;
                }
                cachedTotal++;
                Long bytes = accountBytes.get(item.networkId);
                accountBytes.put(item.networkId, (bytes != null ? bytes : 0L) + new File(dir, item.fileName).length());
            }
            for (Platform platform : Platform.values()) {
                CacheStatusEntry entry = STATUS_MAP.get(platform.key);
                if (entry == null) {
                    continue;
                }
                statuses.put(platform.key, entry);
                channelStates.put(platform.key, entry);
                // A network already full has nothing left to do; the others (short, failed, signed
                // out) stay to do, and the finished fetch names the first with its status.
                skipCounts.put(platform.key, entry.state == ReadyState.OK ? 1 : 0);
            }
        }
        return new NetworkCacheStatus(cachedTotal, channelStates, accountBytes, skipCounts, statuses);
    }

    public static long measureBytes(File dir) {
        return ClipRepository.directorySize(dir);
    }

    // ---- trimming ----

    /** Trims the cache to the current settings' limit. */
    public static void trimCache(Context context) {
        File dir = mediaDir(context);
        PackInfo pack = INSTANCE.loadPackInfo(context, null);
        trimTo(dir, pack.maxCacheBytes(), pack.trimPolicy, false, pack.mode);
    }

    /**
     * Applies a plan to the cache: watched and expired clips go first; with keepUnwatched the
     * unwatched fresh clips stay even over the limit (Back to Auto keeps them until Trim).
     */
    public static void applyCachePolicy(AppSettings settings, File dir, CacheConfig config, PackInfo pack, boolean keepUnwatched, int mask) {
        trimTo(dir, pack.maxCacheBytes(), 1, keepUnwatched, pack.mode);
    }

    /**
     * Deletes clips until the folder is within limitBytes: files no index entry names, then
     * expired and watched clips (when policy is 1 watched ones first), then the least recently used.
     */
    static void trimTo(File dir, long limitBytes, int policy, boolean keepUnwatched, int mode) {
        CacheConfig config = cachedSettings;
        long maxAgeMs = (config != null ? config.expiryHours : 12) * HOUR_MS;
        long now = System.currentTimeMillis();
        synchronized (LOCK) {
            ensureLoaded(dir);
            HashSet<String> known = new HashSet<>();
            known.add(INDEX_FILE);
            known.add(STATUS_FILE);
            for (CachedMediaItem item : CACHED_ITEMS.values()) {
                known.add(item.fileName);
            }
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    // Files the index doesn't name go, except those still being written (another
                    // account's download, the index's own save).
                    String name = file.getName();
                    if (file.isFile() && !known.contains(name) && !name.endsWith(".part") && !name.endsWith(".tmp")) {
                        file.delete();
                    }
                }
            }
            ArrayList<CachedMediaItem> order = new ArrayList<>(CACHED_ITEMS.values());
            Collections.sort(order, (a, b) -> {
                int ra = trimRank(a, policy, now, maxAgeMs, mode);
                int rb = trimRank(b, policy, now, maxAgeMs, mode);
                if (ra != rb) {
                    return Integer.compare(ra, rb);
                }
                return Long.compare(Math.max(a.lastAccessedAtMs, a.createdAtMs), Math.max(b.lastAccessedAtMs, b.createdAtMs));
            });
            long size = ClipRepository.directorySize(dir);
            for (CachedMediaItem item : order) {
                boolean stale = trimRank(item, policy, now, maxAgeMs, mode) < 2;
                if (size <= limitBytes && !stale) {
                    break;
                }
                if (keepUnwatched && !stale) {
                    continue;
                }
                File file = new File(dir, item.fileName);
                size -= file.length();
                file.delete();
                CACHED_ITEMS.remove(item.key);
            }
            saveIndex(dir);
        }
    }

    /** 0 for watched clips under the watched-first policy, 1 for expired or broken, else 2. */
    static int trimRank(CachedMediaItem item, int policy, long now, long maxAgeMs, int mode) {
        if (item.watched && policy == 1) {
            return 0;
        }
        if (!item.isComplete || (mode != PackInfo.MODE_PACK && now - item.createdAtMs > maxAgeMs)) {
            return 1;
        }
        return 2;
    }

    // ---- fetching ----

    /** Downloads one clip of network into the cache; see ClipRepository.fetchClip. */
    public static FetchResult fetchItem(Context context, Platform network, String profileName, FoundClip clip, String cookieHeader, String userAgent, long budgetBytes, int mode, String profileFilter, boolean countView) {
        return ClipRepository.fetchClip(context, network, profileName, clip, cookieHeader, userAgent, budgetBytes, 20000, mode == PackInfo.MODE_PACK ? 1 : 0, countView);
    }

    /**
     * One prefetch run over every network with signed-in accounts: each account's page is read,
     * excluded and (with hide-watched) watched clips are dropped, and clips are downloaded within
     * the plan's counts and bytes. The status of each network is recorded and published.
     */
    public static void prefetchAll(Context context, ProgressListener listener) throws Exception {
        Context app = context.getApplicationContext();
        File dir = mediaDir(app);
        ClipRepository.cancelled.set(false);
        lastFetchAdded = 0;
        CacheConfig config = loadConfig(app);
        PackInfo pack = INSTANCE.loadPackInfo(app, null);
        ReadyState blocked = null;
        String blockedText = null;
        if (!config.enabled && !pack.packEnabled) {
            blocked = ReadyState.DISABLED;
            blockedText = "Background pre-fetch is off";
        } else if (!isConnected(app)) {
            blocked = ReadyState.DISCONNECTED;
            blockedText = "No internet connection";
        } else if (config.wifiOnly && isMetered(app)) {
            blocked = ReadyState.WIFI_ONLY;
            blockedText = "Waiting for Wi-Fi";
        }
        AccountManager accounts = new AccountManager(app);
        String userAgent = ClipRepository.userAgent(app);
        ArrayList<NetworkQueue> queues = new ArrayList<>();
        synchronized (LOCK) {
            for (Platform platform : Platform.values()) {
                if (blocked != null) {
                    STATUS_MAP.put(platform.key, new CacheStatusEntry(platform.key, blocked, blockedText, 0, 0, 0L, 32));
                }
            }
            if (blocked != null) {
                saveIndex(dir);
                return;
            }
        }
        HashSet<String> excluded = new HashSet<>(MediaIdSets.excludedIds);
        long now = System.currentTimeMillis();
        for (Platform platform : Platform.values()) {
            ArrayList<String> names = new ArrayList<>();
            ArrayList<Account> signedIn = new ArrayList<>();
            for (Object entry : accounts.accountsFor(platform)) {
                Account account = (Account) entry;
                if (!account.isGuest) {
                    signedIn.add(account);
                    names.add(account.profileName);
                }
            }
            if (signedIn.isEmpty()) {
                continue;
            }
            Integer planned = pack.sizes.get(platform.key);
            int networkCount = planned != null ? planned : config.limit;
            Long planBytes = pack.budget.appByteLimits.get(platform.key);
            long networkBytes = planBytes != null ? planBytes : pack.maxCacheBytes() / Math.max(1, pack.networkCount);
            Account active = accounts.activeAccount(platform);
            List<PrefetchTarget> targets = SmartCacheUsage.planPrefetch(app, platform.key, networkCount, networkBytes, names, active != null ? active.profileName : null, now);
            for (Account account : signedIn) {
                PrefetchTarget target = null;
                for (PrefetchTarget t : targets) {
                    if (t.account.equals(account.profileName.trim())) {
                        target = t;
                    }
                }
                if (target == null) {
                    continue;
                }
                int fresh;
                synchronized (LOCK) {
                    fresh = countReady(dir, platform.key, account.profileName, now, null, pack.mode);
                }
                int needed = Math.max(0, target.count - fresh);
                queues.add(new NetworkQueue(platform, account, ClipRepository.cookieHeader(platform, account.profileName), target.count, target.bytes, fresh, needed));
            }
        }
        // Discovery: one page per account, in parallel.
        CountDownLatch discovered = new CountDownLatch(queues.size());
        for (NetworkQueue queue : queues) {
            executor.execute(new ClipBackgroundTask(queue, discovered, pack, newestIdOf(queue), excluded));
        }
        discovered.await(90, TimeUnit.SECONDS);
        // Downloads: one task per account, sharing the counters for progress.
        int total = 0;
        for (NetworkQueue queue : queues) {
            total += queue.needed;
        }
        CountDownLatch done = new CountDownLatch(queues.size());
        AtomicInteger completed = new AtomicInteger();
        AtomicInteger progress = new AtomicInteger();
        AtomicLong bytes = new AtomicLong();
        int priority = 0;
        for (NetworkQueue queue : queues) {
            executor.execute(new PackFetchTask(priority++, Math.max(1, total), config, pack, queue, listener, app, dir, userAgent, done, completed, progress, bytes, pack.offlineOnly));
        }
        done.await(30, TimeUnit.MINUTES);
        // Status per network, from its accounts' queues.
        synchronized (LOCK) {
            LinkedHashMap<String, ArrayList<NetworkQueue>> byNetwork = new LinkedHashMap<>();
            for (NetworkQueue queue : queues) {
                ArrayList<NetworkQueue> list = byNetwork.get(queue.network.key);
                if (list == null) {
                    list = new ArrayList<>();
                    byNetwork.put(queue.network.key, list);
                }
                list.add(queue);
            }
            for (Map.Entry<String, ArrayList<NetworkQueue>> entry : byNetwork.entrySet()) {
                int found = 0;
                int target = 0;
                ReadyState state = ReadyState.OK;
                String detail = null;
                for (NetworkQueue queue : entry.getValue()) {
                    found += queue.discovered.size();
                    target += queue.target;
                    if (queue.discoveryState != ReadyState.OK && queue.discoveryState != ReadyState.PARTIAL) {
                        state = queue.discoveryState;
                        detail = queue.discoveryDetail;
                    }
                }
                int ready = countReady(dir, entry.getKey(), null, System.currentTimeMillis(), null, pack.mode);
                if (state == ReadyState.OK && ready < target) {
                    state = ReadyState.PARTIAL;
                }
                if (detail == null || detail.length() == 0) {
                    detail = ready + "/" + target + " ready";
                }
                STATUS_MAP.put(entry.getKey(), new CacheStatusEntry(entry.getKey(), state, detail, found, ready, 0L, 32));
            }
            // Networks with no signed-in account have nothing to fetch until one signs in.
            for (Platform platform : Platform.values()) {
                if (!byNetwork.containsKey(platform.key) && accounts.hasAccounts(platform)) {
                    STATUS_MAP.put(platform.key, new CacheStatusEntry(platform.key, ReadyState.UNAUTHENTICATED, "Session expired — sign in again", 0, 0, 0L, 32));
                } else if (!byNetwork.containsKey(platform.key)) {
                    // Without an account a network keeps no status of an earlier run ("off").
                    STATUS_MAP.remove(platform.key);
                }
            }
            saveIndex(dir);
        }
        lastFetchAdded = completed.get();
        if (listener != null) {
            listener.onProgress(new ProgressUpdate("Cached +" + completed.get(), Math.max(1, total), Math.max(1, total), completed.get(), true));
        }
    }

    /** The newest clip id already cached for the queue's account, so paging can stop there. */
    static String newestIdOf(NetworkQueue queue) {
        CachedMediaItem newest = null;
        synchronized (LOCK) {
            for (CachedMediaItem item : CACHED_ITEMS.values()) {
                if (item.networkId.equals(queue.network.key) && item.profileName.equals(queue.account.profileName) && (newest == null || item.createdAtMs > newest.createdAtMs)) {
                    newest = item;
                }
            }
        }
        return newest != null ? newest.itemId : "";
    }

    static boolean isConnected(Context context) {
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        if (cm == null) {
            return true;
        }
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        return caps == null || caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    static boolean isMetered(Context context) {
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        return cm != null && cm.isActiveNetworkMetered();
    }

    // ---- clips for playback and metadata ----

    /** The playable cached clips of an account on a network, newest first. */
    public static List<MediaInfo> lookup(Object account, Platform network) {
        String profileName = account instanceof Account ? ((Account) account).profileName : null;
        ArrayList<CachedMediaItem> items = new ArrayList<>();
        synchronized (LOCK) {
            for (CachedMediaItem item : CACHED_ITEMS.values()) {
                if (item.networkId.equals(network.key) && item.isComplete && item.isVideo && !MediaIdSets.excludedIds.contains(item.key) && (profileName == null || item.profileName.equals(profileName))) {
                    items.add(item);
                }
            }
        }
        Collections.sort(items, (a, b) -> Long.compare(b.createdAtMs, a.createdAtMs));
        ArrayList<MediaInfo> out = new ArrayList<>();
        for (CachedMediaItem item : items) {
            out.add(MediaInfo.of(item, loadedDir));
        }
        return out;
    }

    /** Title and author of a YouTube video, from this run's lookups or its page. */
    public static Pair2 lookupVideoMeta(String videoId) {
        Pair2 known = VIDEO_META.get(videoId);
        if (known != null) {
            return known;
        }
        ShortDetails details = fetchShortDetails(videoId, "", Locale.getDefault().getLanguage(), Locale.getDefault().getCountry());
        if (details == null || details.titles.isEmpty()) {
            return null;
        }
        Pair2 meta = new Pair2(details.titles.get(0), details.author != null ? details.author : "");
        VIDEO_META.put(videoId, meta);
        return meta;
    }

    /** Stores a title, creator and thumbnail on the cached clips of that video. */
    public static void saveVideoMeta(Context context, String networkId, String itemId, String pageUrl, String title, String creator, String thumbnailUrl) {
        File dir = mediaDir(context);
        synchronized (LOCK) {
            boolean changed = false;
            for (CachedMediaItem item : CACHED_ITEMS.values()) {
                if (!item.networkId.equals(networkId) || !(item.itemId.equals(itemId) || item.pageUrl.equals(pageUrl))) {
                    continue;
                }
                if (title.length() > 0) {
                    item.title = title;
                }
                if (creator.length() > 0) {
                    item.creator = creator;
                }
                if (thumbnailUrl.length() > 0) {
                    item.thumbnailUrl = thumbnailUrl;
                }
                changed = true;
            }
            if (changed) {
                saveIndex(dir);
            }
        }
    }

    /** Reads a YouTube short's page (the hosts setting decides where) for its titles, author and duration. */
    public static ShortDetails fetchShortDetails(String videoId, String cookieHeader, String language, String region) {
        return ClipRepository.fetchShortDetails(videoId, cookieHeader, language, region);
    }

    // ---- text ----

    public static String hashString(String value) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(String.format(Locale.US, "%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return Integer.toHexString(value.hashCode());
        }
    }

    /** "0 B", "512 KB", "12.3 MB", "1.50 GB". */
    public static String formatBytes(long bytes) {
        if (bytes < 1024L) {
            return Math.max(0L, bytes) + " B";
        }
        if (bytes < 1024L * 1024L) {
            return (bytes / 1024L) + " KB";
        }
        if (bytes < 1024L * 1024L * 1024L) {
            return String.format(Locale.US, "%.1f MB", bytes / (1024.0 * 1024.0));
        }
        return String.format(Locale.US, "%.2f GB", bytes / (1024.0 * 1024.0 * 1024.0));
    }

    public static String formatSize(long bytes) {
        return formatBytes(bytes);
    }

    /** "5 offline (2 new) • 48.0 MB / 500 MB". */
    public static String formatSummary(int offlineCount, int newCount, long cachedBytes, long totalBytes) {
        return offlineCount + " offline (" + newCount + " new) \u2022 " + formatBytes(cachedBytes) + " / " + formatBytes(totalBytes);
    }
}
