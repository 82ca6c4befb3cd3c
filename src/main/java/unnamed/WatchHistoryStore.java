package unnamed;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;

import kotlin.text.StringsKt;

/**
 * The watch history: the played clips (newest first) and how often each video key ("net:id") was
 * seen, kept in the prefs under history_json and seen_counts_json. The lists and the patterns are
 * shared; TypefaceCompatBase's history helpers load, key and write them.
 */
public final class WatchHistoryStore {
    /** Stands for the Kotlin companion; the helpers only read it. */
    public static final Object Companion = new Object();
    /** Guards history, seenCounts and seenIndex. */
    public static final Object lock = new Object();
    /** The history entries (WatchHistoryEntry), newest first. */
    public static final ArrayList history = new ArrayList();
    /** Video key to times seen, oldest key first (trimSeenKeys drops from the front). */
    public static final LinkedHashMap seenCounts = new LinkedHashMap();
    /** The same counts, for lookups by key. */
    public static final LinkedHashMap seenIndex = new LinkedHashMap();
    /** The prefs the lists were loaded from; null until loaded. */
    public static SharedPreferences prefs;
    /** The history and counts JSON last written, so an unchanged state is not written again. */
    public static String signature = "";

    /** Titles that say nothing about the clip (lowercase). */
    public static final Set<String> placeholderTitles = new HashSet<>(Arrays.asList(
            "", "video", "videos", "shorts", "youtube", "youtube shorts", "instagram", "reels", "instagram reels",
            "facebook", "facebook reels", "tiktok", "untitled", "loading", "loading...", "offline video", "cached video"));
    /** Item ids that are page words, not clip ids (lowercase). */
    public static final Set<String> ignoredValues = new HashSet<>(Arrays.asList(
            "shorts", "videos", "watch", "reels", "explore", "foryou", "following", "unknown", "undefined", "null"));

    public static final TextRegex youtubePattern = new TextRegex("(?:/shorts/|youtu\\.be/|[?&]v=|/embed/)([A-Za-z0-9_-]{11})");
    public static final TextRegex tiktokPattern = new TextRegex("/video/(\\d+)");
    public static final TextRegex instagramPattern = new TextRegex("/(?:reels?|p|tv)/([A-Za-z0-9_-]+)");
    public static final TextRegex facebookPattern = new TextRegex("(?:/reel/|/videos/(?:[^/?#]+/)?|[?&]v=|story_fbid=)(\\d+)");
    /** One key of the legacy seen_keys_json list. */
    public static final TextRegex seenKeysPattern = new TextRegex("\"([^\"\\\\]+)\"");
    /** One "key":count pair of seen_counts_json. */
    public static final TextRegex seenCountsPattern = new TextRegex("\"([^\"\\\\]+)\"\\s*:\\s*(-?\\d+)");

    public final SharedPreferences preferences;

    public WatchHistoryStore(SharedPreferences preferences) {
        this.preferences = preferences;
        TypefaceCompatBase.ensureLoaded(preferences);
    }

    /**
     * Records one played clip: it goes to the top of the history (an older entry of the same video
     * leaves its place) and its video key is counted once more.
     */
    public void recordWatch(String url, String itemId, String title, String feedId, String networkId, String accountName, String creator) {
        if (!StringsKt.startsWith(url, "http", false)) {
            return;
        }
        synchronized (lock) {
            TypefaceCompatBase.loadHistory(this.preferences);
            String key = TypefaceCompatBase.buildVideoKey(networkId, itemId, url);
            for (int i = history.size() - 1; i >= 0; i--) {
                WatchHistoryEntry old = (WatchHistoryEntry) history.get(i);
                if (old.url.equals(url) || (key != null && key.equals(TypefaceCompatBase.buildVideoKey(old.networkId, old.itemId, old.url)))) {
                    history.remove(i);
                }
            }
            String thumbnailUrl = TypefaceCompatBase.buildThumbnailUrl(networkId, itemId, url);
            history.add(0, new WatchHistoryEntry(url, itemId, StringsKt.isBlank(title) ? "Video" : title, feedId, networkId,
                    accountName, System.currentTimeMillis(), creator == null ? "" : creator, thumbnailUrl, ""));
            if (key != null) {
                Integer count = (Integer) seenCounts.remove(key);
                int next = count == null ? 1 : count + 1;
                seenCounts.put(key, next);
                seenIndex.put(key, next);
                TypefaceCompatBase.trimSeenKeys();
            }
            persist(this.preferences);
        }
    }

    /** Times the video of this network, item id and page URL was seen; 0 when never. */
    public long countWatched(String networkId, String itemId, String url) {
        TypefaceCompatBase.ensureLoaded(this.preferences);
        String key = TypefaceCompatBase.buildVideoKey(networkId, itemId, url);
        if (key == null) {
            return 0L;
        }
        synchronized (lock) {
            Integer count = (Integer) seenIndex.get(key);
            return count == null ? 0L : count.longValue();
        }
    }

    /** Forgets every entry and count, in memory and in the prefs. */
    public void clear() {
        synchronized (lock) {
            history.clear();
            seenCounts.clear();
            seenIndex.clear();
            signature = "";
            prefs = this.preferences;
            this.preferences.edit().remove("history_json").remove("seen_counts_json").remove("seen_keys_json").apply();
        }
    }

    /**
     * Fills in the title, creator and local thumbnail of the entries of this page URL (or item
     * id); blank values leave a field as it is. Returns whether any entry changed.
     */
    public static boolean updateEntry(WatchHistoryStore store, String pageUrl, String itemId, String title, String creator, String thumbnailPath) {
        boolean changed = false;
        synchronized (lock) {
            TypefaceCompatBase.loadHistory(store.preferences);
            for (Object o : history) {
                WatchHistoryEntry item = (WatchHistoryEntry) o;
                if (!item.url.equals(pageUrl) && (StringsKt.isBlank(itemId) || !item.itemId.equals(itemId))) {
                    continue;
                }
                if (!StringsKt.isBlank(title) && !title.equals(item.title)) {
                    item.title = title;
                    changed = true;
                }
                if (!StringsKt.isBlank(creator) && !creator.equals(item.creator)) {
                    item.creator = creator;
                    changed = true;
                }
                if (!StringsKt.isBlank(thumbnailPath) && !thumbnailPath.equals(item.thumbnailPath)) {
                    item.thumbnailPath = thumbnailPath;
                    changed = true;
                }
            }
            if (changed) {
                persist(store.preferences);
            }
        }
        return changed;
    }

    /** Writes the history and the counts, unless they are what was last written. Holds lock. */
    private static void persist(SharedPreferences preferences) {
        String historyJson = TypefaceCompatBase.historyToJson();
        String countsJson = TypefaceCompatBase.seenKeysToJson();
        String next = historyJson + "\n" + countsJson;
        if (next.equals(signature)) {
            return;
        }
        signature = next;
        preferences.edit().putString("history_json", historyJson).putString("seen_counts_json", countsJson).apply();
    }
}
