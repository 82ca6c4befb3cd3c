/*
 * Scrapes network feed pages over HTTP with an account's cookies, downloads the clips it finds
 * into the cache folder, and builds playback lists from the cache index. The fetch*Page methods
 * pick a Platform and call fetchPage, which turns feed links into FoundClip entries marked
 * eligible unless the index already holds them as watched. fetchClip takes one FoundClip, reads
 * its page for a media URL, streams the media into a .part file within a byte budget, renames it,
 * and records a CachedMediaItem. AppSettings.CACHED_ITEMS is shared state guarded by
 * AppSettings.LOCK, the cancelled flag stops downloads mid-stream, and languages feeds the
 * Accept-Language header of every request made through open. loadClips, fetchClips and
 * fetchAllClips read that index back, filter it and sort it newest first.
 */
package unnamed;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Ref;

/**
 * Reads the networks over HTTP with an account's cookies and fills the clip cache of
 * AppSettings. Every URL comes from Platform (feedUrl, cookieUrls, siteUrl), which follows the
 * hosts setting. A network's feed page lists clips as links (href="/shorts/ID", "/reel/ID",
 * "/reels/ID" or ".../video/ID", with optional title, aria-label and data-author attributes);
 * a clip's page names its media in og:video (or a video/source src), which is downloaded into the
 * cache folder and entered in the index.
 */
public final class ClipRepository {
    public static final ClipRepository INSTANCE = new ClipRepository();
    /**
     * The same object as INSTANCE under a second name.
     */
    public static final ClipRepository instance = INSTANCE;
    /**
     * The same object as AppSettings.LOCK, so holding either one excludes code holding the other.
     */
    public static final Object cacheLock = AppSettings.LOCK;
    /** Set to stop a running prefetch; each run clears it when it starts. */
    public static final AtomicBoolean cancelled = new AtomicBoolean(false);
    /** The languages chosen in the settings ("preferred_languages_csv"); requests ask the networks for them. */
    public static volatile Set languages = Collections.emptySet();

    /**
     * Group 1 is the whole href and group 2 the id after /shorts/, /reel/, /reels/ or /video/;
     * group 0, the whole tag, is what attr later reads. For href="/shorts/ab_1?x=1", group 2 is
     * "ab_1" because the id class stops at "?".
     */
    static final Pattern ANCHOR = Pattern.compile("<a\\s[^>]*href=\"([^\"]*(?:/shorts/|/reels?/|/video/)([A-Za-z0-9_-]+)[^\"]*)\"[^>]*>", Pattern.CASE_INSENSITIVE);
    /**
     * Matches og:video, og:video:url or og:video:secure_url, but only when property comes before
     * content inside the tag.
     */
    static final Pattern META_VIDEO = Pattern.compile("<meta[^>]+property=\"og:video(?::url|:secure_url)?\"[^>]+content=\"([^\"]+)\"", Pattern.CASE_INSENSITIVE);
    static final Pattern VIDEO_SRC = Pattern.compile("<(?:video|source)[^>]+src=\"([^\"]+)\"", Pattern.CASE_INSENSITIVE);
    static final Pattern OG_TITLE = Pattern.compile("<meta[^>]+property=\"og:title\"[^>]+content=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
    static final Pattern TITLE = Pattern.compile("<title>([^<]*)</title>", Pattern.CASE_INSENSITIVE);
    static final Pattern AUTHOR = Pattern.compile("<link[^>]+itemprop=\"name\"[^>]+content=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
    /**
     * ISO 8601 form with optional hours, minutes and seconds in groups 1 to 3; "PT1M5S" gives
     * group 2 = 1 and group 3 = 5.
     */
    static final Pattern DURATION = Pattern.compile("<meta[^>]+itemprop=\"duration\"[^>]+content=\"PT(?:(\\d+)H)?(?:(\\d+)M)?(?:(\\d+)S)?\"", Pattern.CASE_INSENSITIVE);

    private ClipRepository() {
    }

    // ---- page discovery ----

    /** One page of the first network's feed, newest first, stopping at newestId. */
    public static FetchResult fetchChannelPage(String cookieHeader, String newestId, int limit, boolean hideWatched) throws Exception {
        // Index 0 is the first declared Platform constant, so changing the enum's order changes
        // which network this reads.
        FetchResult page = fetchPage(Platform.values()[0], cookieHeader, newestId, limit);
        // Each short's titles, creator and duration come from its own page: a ShortsFetchTask a
        // short, four at a time, 20 s in all; a short whose page gives no title keeps the feed's.
        ArrayList details = new ArrayList();
        // The merge below holds this lock while it reads details, and each task is handed the same
        // lock.
        Object lock = new Object();
        // One count per clip; with an empty page the latch starts at zero and the wait returns at
        // once.
        CountDownLatch latch = new CountDownLatch(page.items.size());
        Ref.ObjectRef cookies = new Ref.ObjectRef();
        cookies.element = cookieHeader;
        // An absolute deadline shared by every task, matching the 20 s cap on the wait below.
        long deadline = System.currentTimeMillis() + 20000L;
        ExecutorService workers = Executors.newFixedThreadPool(4);
        for (Object item : page.items) {
            workers.execute(new ShortsFetchTask(deadline, lock, ((FoundClip) item).id, cookies, Locale.getDefault().getLanguage(),
                    Locale.getDefault().getCountry(), latch, details, page.items.size()));
        }
        // The result of await is ignored, so after 20 s the merge goes ahead with whatever details
        // have arrived.
        latch.await(20L, TimeUnit.SECONDS);
        // Interrupts workers that are still running and drops queued tasks, so the pool does not
        // outlive this call.
        workers.shutdownNow();
        ArrayList<FoundClip> items = new ArrayList<>();
        synchronized (lock) {
            for (Object item : page.items) {
                FoundClip clip = (FoundClip) item;
                // A matching detail replaces the title, other titles, creator, duration and
                // thumbnail, while the id, URL and eligibility stay from the feed; when several
                // details share an id, the last one wins.
                for (Object found : details) {
                    FoundClip d = (FoundClip) found;
                    if (d.id.equals(clip.id)) {
                        clip = new FoundClip(clip.id, clip.url, d.title, clip.eligible, d.otherTitles, d.source, d.duration, d.thumbnailUrl);
                    }
                }
                items.add(clip);
            }
        }
        // Keeps the page's state, detail text, success, skipped flag and status code, and changes
        // only the clip list.
        return new FetchResult(items, page.state, page.detail, page.success, page.skipped, page.statusCode);
    }

    /** One page of the second network's recent clips. */
    public static FetchResult fetchRecentPage(int limit, String cookieHeader, String newestId) throws Exception {
        return fetchPage(Platform.values()[1], cookieHeader, newestId, limit);
    }

    /** One page of the third network's feed. */
    public static FetchResult fetchFeedPage(String cookieHeader, int limit, boolean hideWatched) throws Exception {
        // Passes an empty stop id, so this page is cut only by limit.
        return fetchPage(Platform.values()[2], cookieHeader, "", limit);
    }

    /** One page of the fourth network's short videos. */
    public static FetchResult fetchShortsPage(String cookieHeader, String newestId, int limit, boolean hideWatched) throws Exception {
        return fetchPage(Platform.values()[3], cookieHeader, newestId, limit);
    }

    static FetchResult fetchPage(Platform network, String cookieHeader, String newestId, int limit) throws Exception {
        // The hosts setting is read here too, so it holds however early Platform was loaded.
        String feedUrl = Platform.siteUrl(network.feedUrl);
        // Uses a 15 s connect and read timeout and sends no User-Agent.
        HttpURLConnection http = open(feedUrl, cookieHeader, null, 15000);
        try {
            int code = http.getResponseCode();
            // Returns 401 and 403 as UNAUTHENTICATED with an empty list, so callers can ask for a
            // new sign-in rather than report a plain error.
            if (code == HttpURLConnection.HTTP_UNAUTHORIZED || code == HttpURLConnection.HTTP_FORBIDDEN) {
                return new FetchResult(Collections.emptyList(), ReadyState.UNAUTHENTICATED, "Session expired — sign in again", false, false, code);
            }
            // open follows redirects, so the codes that reach this check are mostly final
            // statuses; any code outside 2xx becomes ERROR.
            if (code < 200 || code >= 300) {
                return new FetchResult(Collections.emptyList(), ReadyState.ERROR, "HTTP " + code, false, false, code);
            }
            String page = readText(http.getInputStream());
            ArrayList<FoundClip> items = new ArrayList<>();
            HashSet<String> seen = new HashSet<>();
            Matcher m = ANCHOR.matcher(page);
            // A limit of 0 or less yields no clips and so a PARTIAL result.
            while (m.find() && items.size() < limit) {
                String id = m.group(2);
                // Stops at the newest clip seen in an earlier run, so only links above it on the
                // page are returned; a null or empty newestId never stops.
                if (newestId != null && newestId.length() > 0 && id.equals(newestId)) {
                    break;
                }
                // A feed often links the same clip twice, for example thumbnail and caption; only
                // the first tag is used.
                if (!seen.add(id)) {
                    continue;
                }
                String tag = m.group(0);
                // Falls back to aria-label when there is no title attribute; with neither, the
                // title is "".
                String title = attr(tag, "title");
                if (title.length() == 0) {
                    title = attr(tag, "aria-label");
                }
                String url = new URL(new URL(feedUrl), htmlDecode(m.group(1))).toString();
                // Takes the index lock and scans the whole index once for each link.
                boolean watched = isCachedWatched(network.key, id);
                items.add(new FoundClip(id, url, title, !watched, Collections.emptyList(), attr(tag, "data-author"), 0L, ""));
            }
            // An empty list gives PARTIAL with detail "0 found".
            return new FetchResult(items, items.isEmpty() ? ReadyState.PARTIAL : ReadyState.OK, items.size() + " found");
        } finally {
            // Runs on every exit, including the early returns for error codes.
            http.disconnect();
        }
    }

    /**
     * A clip counts as watched only when a record with this network id and item id has watched
     * set; unwatched or missing records give false.
     */
    static boolean isCachedWatched(String networkId, String itemId) {
        synchronized (AppSettings.LOCK) {
            for (CachedMediaItem item : AppSettings.CACHED_ITEMS.values()) {
                if (item.watched && item.networkId.equals(networkId) && item.itemId.equals(itemId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** True for a creator or clip the user excluded. */
    public static boolean isBlocked(String source) {
        // A null or empty source is never blocked. The same set also holds "network:id" keys, as
        // fetchClip checks.
        return source != null && source.length() > 0 && MediaIdSets.excludedIds.contains(source);
    }

    // ---- downloads ----

    /** Bytes one clip may take: the run's limit shared over the first clips, less for later tasks. */
    public static long computeBudget(long maxCacheBytes, int priority, boolean offlineOnly) {
        // Example: 800 MiB with offlineOnly false gives a share of 100 MiB; priority 0 divides by
        // 1 (100 MiB) and priority 3 or above by 4 (25 MiB).
        long share = maxCacheBytes / (offlineOnly ? 4L : 8L);
        // 2L << 20 is a 2 MiB floor, so a small cache limit still lets a short clip through.
        return Math.max(2L << 20, share / (1L + Math.min(priority, 3)));
    }

    /**
     * Downloads one clip into the cache: reads its page for the media URL, then the media with the
     * account's cookies, into a .part file renamed when complete, and enters it in the index.
     * Already cached clips are skipped; an HTTP error gives its status code.
     */
    public static FetchResult fetchClip(Context context, Platform network, String profileName, FoundClip clip, String cookieHeader, String userAgent, long budgetBytes, int timeoutMs, int flags, boolean countView) {
        File dir = AppSettings.mediaDir(context);
        // "networkKey:clipId" is both the index key and, hashed, the file name, so one clip always
        // maps to one file.
        String key = network.key + ":" + clip.id;
        synchronized (AppSettings.LOCK) {
            CachedMediaItem known = AppSettings.CACHED_ITEMS.get(key);
            // Skips only when the record is complete and its file still exists; a record whose
            // file is gone is downloaded again.
            if (known != null && known.isComplete && new File(dir, known.fileName).exists()) {
                return FetchResult.skipped("cached");
            }
        }
        if (MediaIdSets.excludedIds.contains(key)) {
            return FetchResult.skipped("excluded");
        }
        try {
            String mediaUrl;
            String title = clip.title;
            HttpURLConnection page = open(clip.url, cookieHeader, userAgent, timeoutMs);
            try {
                int code = page.getResponseCode();
                if (code < 200 || code >= 300) {
                    return FetchResult.failed(code, "HTTP " + code);
                }
                String html = readText(page.getInputStream());
                // og:video is preferred and the first video or source src is the fallback.
                mediaUrl = firstGroup(META_VIDEO, html);
                if (mediaUrl == null) {
                    mediaUrl = firstGroup(VIDEO_SRC, html);
                }
                if (mediaUrl == null) {
                    return FetchResult.skipped("no media");
                }
                // The media URL is resolved against the clip page, so relative src values work.
                mediaUrl = new URL(new URL(clip.url), htmlDecode(mediaUrl)).toString();
                // A title from the feed is kept; og:title is read only when it is empty, and "" is
                // used when the page has none either.
                if (title == null || title.length() == 0) {
                    String found = firstGroup(OG_TITLE, html);
                    title = found != null ? htmlDecode(found) : "";
                }
            } finally {
                // The page connection is closed before the media request opens, so only one
                // connection is held at a time.
                page.disconnect();
            }
            HttpURLConnection media = open(mediaUrl, cookieHeader, userAgent, timeoutMs);
            try {
                int code = media.getResponseCode();
                if (code < 200 || code >= 300) {
                    return FetchResult.failed(code, "HTTP " + code);
                }
                // Drops content-type parameters, so "video/webm; codecs=vp9" becomes "video/webm";
                // a missing header counts as video/mp4.
                String mime = media.getContentType() != null ? media.getContentType().split(";")[0].trim() : "video/mp4";
                // Length is -1 when the server sends none; that passes this check, and the loop
                // below enforces the budget while reading.
                long length = media.getContentLengthLong();
                if (length > budgetBytes) {
                    return FetchResult.skipped("over budget");
                }
                // Any type containing "webm" gets .webm and every other type gets .mp4.
                String fileName = fileKey(key) + (mime.contains("webm") ? ".webm" : ".mp4");
                // Writing under a .part name means the name the index points to exists only once
                // the download is complete.
                File part = new File(dir, fileName + ".part");
                long written = 0L;
                try (InputStream in = media.getInputStream(); FileOutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[64 * 1024];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        // Checked before each write. With a 2 MiB budget and full 64 KiB chunks,
                        // 32 chunks fill the budget exactly and the 33rd discards the file.
                        if (cancelled.get() || written + n > budgetBytes) {
                            // Closes the stream before deleting so the file is released; the try's
                            // own close afterwards does nothing.
                            out.close();
                            part.delete();
                            return FetchResult.skipped(cancelled.get() ? "cancelled" : "over budget");
                        }
                        out.write(buffer, 0, n);
                        written += n;
                    }
                }
                File file = new File(dir, fileName);
                // On failure the partial file is removed and the result carries status 0.
                if (!part.renameTo(file)) {
                    part.delete();
                    return FetchResult.failed(0, "write failed");
                }
                long now = System.currentTimeMillis();
                // A null profile, title, creator or thumbnail is stored as "", and the expected
                // size falls back to the bytes written when the server gave no length.
                CachedMediaItem item = new CachedMediaItem(key, null, network.key, profileName != null ? profileName : "", clip.url, clip.id, mediaUrl, mime, fileName, written, length > 0 ? length : written, true, mime.startsWith("video/"), now, now, false, 0L, 1, clip.duration, title != null ? title : "", clip.source != null ? clip.source : "", clip.thumbnailUrl != null ? clip.thumbnailUrl : "");
                // The map update and the index save happen under one lock, so another thread never
                // saves the index between them.
                synchronized (AppSettings.LOCK) {
                    AppSettings.CACHED_ITEMS.put(key, item);
                    AppSettings.saveIndex(dir);
                }
                // Passes the bytes actually written, not the announced length, under the network's
                // key.
                SmartCacheUsage.recordVideoSize(context, network.key, written);
                return FetchResult.downloaded(fileName);
            } finally {
                media.disconnect();
            }
        } catch (Exception e) {
            // Malformed URLs and I/O errors also end here, with status 0 and the exception
            // message.
            return FetchResult.failed(0, e.getMessage() != null ? e.getMessage() : "Fetch error");
        }
    }

    /** Clips of a network and profile on disk in dir. */
    public static long countPackFiles(File dir, String networkId, String profileName) {
        long count = 0;
        for (CachedMediaItem item : AppSettings.CACHED_ITEMS.values()) {
            // A null profileName matches every profile; records whose file is missing are not
            // counted.
            if (item.networkId.equals(networkId) && (profileName == null || profileName.equals(item.profileName)) && new File(dir, item.fileName).exists()) {
                count++;
            }
        }
        return count;
    }

    /** Total size of the files in dir. */
    public static long directorySize(File dir) {
        long total = 0L;
        // listFiles gives null when dir is missing or not a folder, which yields 0. Subfolders are
        // not counted, but .part files and any other file in dir are.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    total += file.length();
                }
            }
        }
        return total;
    }

    /** Trims dir to the plan's limit with the given trim policy. */
    public static void trimCache(ClipRepository repository, File dir, CacheConfig config, PackInfo pack, int trimPolicy, int mask) {
        // The limit is the pack's maxCacheBytes; the policy, false and pack.mode pass straight to
        // AppSettings.trimTo.
        AppSettings.trimTo(dir, pack.maxCacheBytes(), trimPolicy, false, pack.mode);
    }

    /** Keeps the run's byte counter at the folder's size. */
    public static void recordProgress(AtomicLong bytesCounter, File dir, int completed) {
        synchronized (cacheLock) {
            // Sets the counter to the folder's whole size rather than adding to it, under the
            // index lock so it does not read during a save.
            bytesCounter.set(directorySize(dir));
        }
    }

    public static void publishUpdate() {
        AppSettings.publishUpdate();
    }

    public static String formatBytes(long bytes) {
        return AppSettings.formatBytes(bytes);
    }

    /** Hex SHA-256 of value, for file names. */
    public static String fileKey(String value) {
        return AppSettings.hashString(value);
    }

    /**
     * Gives the same hash as fileKey.
     */
    public static String hashKey(String value) {
        return AppSettings.hashString(value);
    }

    // ---- playback records and clip lists ----

    /** Marks the cached copy of a played clip as watched. */
    public final void markCachedClipWatched(Context context, String networkId, String pageUrl, String itemId, String platformCode, boolean keepFresh) {
        File dir = AppSettings.mediaDir(context);
        synchronized (AppSettings.LOCK) {
            boolean changed = false;
            for (CachedMediaItem item : AppSettings.CACHED_ITEMS.values()) {
                // A record matches on either network code and on either its page URL or its item
                // id, and every matching record is updated.
                if ((item.networkId.equals(networkId) || item.networkId.equals(platformCode)) && (item.pageUrl.equals(pageUrl) || item.itemId.equals(itemId))) {
                    item.watched = true;
                    item.watchedAtMs = System.currentTimeMillis();
                    // The last access time is set to the watched time as well.
                    item.lastAccessedAtMs = item.watchedAtMs;
                    changed = true;
                }
            }
            // The index is written only when at least one record changed, and once however many
            // records changed.
            if (changed) {
                AppSettings.saveIndex(dir);
            }
        }
    }

    /**
     * Up to maxCount playable cached clips of one network, at most perCreator per creator, newest
     * first. Watched ones (per the store or isWatched) are left out unless includeWatched; the
     * profile must be profileName unless anyProfile.
     */
    public static List<MediaInfo> loadClips(int maxCount, int perCreator, Function3 isWatched, Object network, Context context, String profileName, boolean anyProfile, boolean includeWatched) {
        File dir = AppSettings.mediaDir(context);
        CacheConfig config = AppSettings.getCacheConfig(context);
        // Built with the current time and the configured expiry converted to milliseconds
        // (expiryHours × HOUR_MS).
        VideoMatchPredicate match = new VideoMatchPredicate((Platform) network, anyProfile, profileName, true, System.currentTimeMillis(), config.expiryHours * AppSettings.HOUR_MS);
        ArrayList<CachedMediaItem> items = new ArrayList<>();
        synchronized (AppSettings.LOCK) {
            for (CachedMediaItem item : AppSettings.CACHED_ITEMS.values()) {
                // Only a Boolean.TRUE from the predicate keeps a record; null counts as no match.
                if (!Boolean.TRUE.equals(match.matches(item)) || !new File(dir, item.fileName).exists()) {
                    continue;
                }
                // isWatched is called while the index lock is held, with network id, item id and
                // page URL, and only TRUE counts as watched.
                if (!includeWatched && (item.watched || Boolean.TRUE.equals(isWatched.invoke(item.networkId, item.itemId, item.pageUrl)))) {
                    continue;
                }
                items.add(item);
            }
        }
        // Sorts by creation time, largest first.
        Collections.sort(items, (a, b) -> Long.compare(b.createdAtMs, a.createdAtMs));
        ArrayList<MediaInfo> out = new ArrayList<>();
        // Counts clips per creator. Clips with an empty creator are counted but never capped. With
        // perCreator 2, a creator's third clip is skipped while later clips from others are still
        // taken.
        LinkedHashMap<String, Integer> perSource = new LinkedHashMap<>();
        for (CachedMediaItem item : items) {
            // maxCount 0 returns an empty list.
            if (out.size() >= maxCount) {
                break;
            }
            Integer n = perSource.get(item.creator);
            if (item.creator.length() > 0 && n != null && n >= perCreator) {
                continue;
            }
            perSource.put(item.creator, (n != null ? n : 0) + 1);
            out.add(MediaInfo.of(item, dir));
        }
        return out;
    }

    /** As loadClips for one network and account name. */
    public final List<MediaInfo> fetchClips(int maxCount, int perCreator, Function3 isWatched, Object network, Context context, String profileName, boolean includeWatched, boolean anyProfile) {
        // Swaps the last two flags into loadClips' order.
        return loadClips(maxCount, perCreator, isWatched, network, context, profileName, anyProfile, includeWatched);
    }

    /** Clips of every network in accounts (network to account), newest first, up to maxCount. */
    public final List<MediaInfo> fetchAllClips(Context context, Map accounts, int maxCount, int perCreator, boolean includeWatched, Function3 isWatched) {
        ArrayList<MediaInfo> all = new ArrayList<>();
        for (Object network : accounts.keySet()) {
            // Each network may add up to maxCount clips from any profile, and the account values
            // are not read. With three networks and maxCount 10, up to 30 are gathered and the
            // newest 10 are kept.
            all.addAll(loadClips(maxCount, perCreator, isWatched, network, context, "", true, includeWatched));
        }
        // Sorted by file modification time, not by the index's creation time as in loadClips.
        Collections.sort(all, (a, b) -> Long.compare(b.file.lastModified(), a.file.lastModified()));
        return all.size() > maxCount ? new ArrayList<>(all.subList(0, maxCount)) : all;
    }

    // ---- YouTube short details ----

    static ShortDetails fetchShortDetails(String videoId, String cookieHeader, String language, String region) {
        try {
            // The base goes through siteUrl so it follows the hosts setting, and the id, language
            // and region are URL-encoded.
            String url = Platform.siteUrl("https://m.youtube.com/shorts/") + URLEncoder.encode(videoId, "UTF-8") + "?hl=" + URLEncoder.encode(language, "UTF-8") + "&gl=" + URLEncoder.encode(region, "UTF-8");
            HttpURLConnection http = open(url, cookieHeader, null, 10000);
            try {
                // Any status other than 200, like any exception below, gives null, so callers must
                // handle a missing result.
                if (http.getResponseCode() != 200) {
                    return null;
                }
                String html = readText(http.getInputStream());
                ArrayList<String> titles = new ArrayList<>();
                String og = firstGroup(OG_TITLE, html);
                // og:title comes first in the list, and the page title is added only if it differs
                // after trimming.
                if (og != null && og.trim().length() > 0) {
                    titles.add(htmlDecode(og.trim()));
                }
                String title = firstGroup(TITLE, html);
                if (title != null) {
                    // Strips a trailing " - YouTube", so "Cat jump - YouTube" becomes "Cat jump".
                    title = htmlDecode(title.replaceAll("\\s*-\\s*YouTube\\s*$", "").trim());
                    if (title.length() > 0 && !titles.contains(title)) {
                        titles.add(title);
                    }
                }
                String author = firstGroup(AUTHOR, html);
                long duration = 0L;
                Matcher d = DURATION.matcher(html);
                if (d.find()) {
                    // PT1H2M3S gives 3600 + 120 + 3 = 3723 s, stored as 3,723,000 ms; missing
                    // parts count as 0, and no match leaves 0.
                    duration = ((d.group(1) != null ? Long.parseLong(d.group(1)) * 3600L : 0L) + (d.group(2) != null ? Long.parseLong(d.group(2)) * 60L : 0L) + (d.group(3) != null ? Long.parseLong(d.group(3)) : 0L)) * 1000L;
                }
                return new ShortDetails(titles, author != null ? htmlDecode(author) : "", duration);
            } finally {
                http.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }

    // ---- HTTP helpers ----

    /** The Cookie header of a profile for the network's cookie URLs, null when it has none. */
    static String cookieHeader(Platform network, String profileName) {
        // No cookie store for the profile means no Cookie header.
        CookieManager cm = AccountManager.cookieManagerFor(profileName);
        if (cm == null) {
            return null;
        }
        ArrayList<String> parts = new ArrayList<>();
        // Cookie strings are read once per cookie URL; an identical string from several URLs is
        // kept once, and "a=1" plus "b=2" join as "a=1; b=2".
        for (Object url : network.cookieUrls) {
            String cookie = cm.getCookie(String.valueOf(url));
            if (cookie != null && cookie.length() > 0 && !parts.contains(cookie)) {
                parts.add(cookie);
            }
        }
        return parts.isEmpty() ? null : String.join("; ", parts);
    }

    static String userAgent(Context context) {
        try {
            // Catches Throwable, so a WebView failure of any kind falls back to the http.agent
            // property or a fixed string.
            return WebSettings.getDefaultUserAgent(context);
        } catch (Throwable t) {
            return System.getProperty("http.agent", "Mozilla/5.0 (Linux; Android) GalbeLia");
        }
    }

    static HttpURLConnection open(String url, String cookieHeader, String userAgent, int timeoutMs) throws java.io.IOException {
        // Creates the connection without connecting; the request goes out at the first
        // getResponseCode or getInputStream.
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        http.setConnectTimeout(timeoutMs);
        http.setReadTimeout(timeoutMs);
        http.setInstanceFollowRedirects(true);
        // An empty cookie header or user agent is left out rather than sent blank.
        if (cookieHeader != null && cookieHeader.length() > 0) {
            http.setRequestProperty("Cookie", cookieHeader);
        }
        if (userAgent != null && userAgent.length() > 0) {
            http.setRequestProperty("User-Agent", userAgent);
        }
        // Sent on every request, so pages come back in the chosen languages.
        http.setRequestProperty("Accept-Language", acceptLanguage());
        return http;
    }

    /** The chosen languages, else (none chosen) the device locale, as an Accept-Language value. */
    public static String acceptLanguage() {
        String chosen = LanguageDetector.toAcceptLanguageHeader(languages);
        // Only a null result falls back to the device locale, for example "en-US".
        return chosen != null ? chosen : Locale.getDefault().toLanguageTag();
    }

    /**
     * Reads the whole body into memory and decodes it as UTF-8 whatever charset the server names;
     * the stream is closed either way.
     */
    static String readText(InputStream in) throws java.io.IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[16 * 1024];
            int n;
            while ((n = stream.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    static String firstGroup(Pattern pattern, String text) {
        Matcher m = pattern.matcher(text);
        // Only the first match is used, and group 1 must exist in the pattern.
        return m.find() ? m.group(1) : null;
    }

    static String attr(String tag, String name) {
        // The leading whitespace keeps "title" from matching inside "data-title". The pattern is
        // compiled on each call, and a missing attribute gives "".
        Matcher m = Pattern.compile("\\s" + Pattern.quote(name) + "=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE).matcher(tag);
        return m.find() ? htmlDecode(m.group(1)) : "";
    }

    static String htmlDecode(String s) {
        // "&amp;" is replaced last, so "&amp;lt;" becomes "&lt;" rather than "<".
        return s.replace("&quot;", "\"").replace("&#39;", "'").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }
}
