/*
 * Exercises the clip cache engine against a local sites server, started once for the class over a
 * temporary folder of fake clips, and also checks the engine's pure rules on their own. Each
 * method starts from freshEngine, which clears static engine state left by an earlier method. The
 * network tests call signIn first, so the device has connectivity, a session cookie and a stored
 * account before prefetch runs. Static maps such as AppSettings.CACHED_ITEMS outlive a single
 * fetch, so packFetchStopsByItsRules depends on the order of its own steps: later queues see clips
 * that earlier queues cached.
 */
package com.galbelia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.webkit.CookieManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import stubs.SitesServer;
import unnamed.Account;
import unnamed.AppSettings;
import unnamed.CacheBudget;
import unnamed.CachedMediaItem;
import unnamed.ClipRepository;
import unnamed.FoundClip;
import unnamed.LineSplitIterator;
import unnamed.MediaIdSets;
import unnamed.NetworkQueue;
import unnamed.PackFetchTask;
import unnamed.Platform;
import unnamed.PrefetchTarget;
import unnamed.SmartCacheUsage;
import unnamed.VideoMatchPredicate;

/** The clip cache engine against the local sites replacement, and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class EngineTest {
    /**
     * Temporary folder with one subfolder per network key and two clip files in each; the server
     * serves it, so the byte sizes written here are the sizes the index must later report.
     */
    static final File CLIPS;
    static final SitesServer SITES;

    static {
        try {
            CLIPS = Files.createTempDirectory("clips").toFile();
            for (Platform p : Platform.values()) {
                File dir = new File(CLIPS, p.key);
                dir.mkdirs();
                for (int i = 1; i <= 2; i++) {
                    // Clip i gets 3000 + 1000·i bytes, so clip 1 has 4000 and clip 2 has 5000.
                    // Filling each file with the byte i also makes the two files differ in
                    // content.
                    byte[] media = new byte[3000 + 1000 * i];
                    Arrays.fill(media, (byte) i);
                    // Each file is named by the clip id that the network's URLs carry, plus
                    // ".mp4".
                    Files.write(new File(dir, clipId(p, i) + ".mp4").toPath(), media);
                }
            }
            // The server starts only after every file exists. Any failure becomes an
            // ExceptionInInitializerError, which fails the whole class rather than one method.
            SITES = SitesFixture.start(CLIPS);
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /** A clip id of 11 digits, as each network's page URL pattern reads it. */
    static String clipId(Platform p, int i) {
        // Example: the platform with ordinal 0 and i = 1 gives "1" + "000000000" + "1" =
        // "10000000001". The id keeps 11 digits only while ordinal + 1 and i are single digits.
        return (p.ordinal() + 1) + "000000000" + i;
    }

    @AfterClass
    public static void stopSites() {
        // Stops the server that every method of the class shares, once the last method has run.
        SitesFixture.stop(SITES);
    }

    Context ctx;

    @Before
    public void setUp() {
        ctx = freshEngine();
    }

    /** The app, with the engine's state of an earlier method let go. */
    static Context freshEngine() {
        // A cancel flag left set by packFetchStopsByItsRules would stop every later fetch at once,
        // so it is cleared before anything else.
        ClipRepository.cancelled.set(false);
        // Clearing the cached settings makes the next read see the preferences that a method has
        // just written.
        AppSettings.cachedSettings = null;
        // A screen of an earlier method is never destroyed: its cache listener would read its own folder.
        AppSettings.updateListener = null;
        return RuntimeEnvironment.getApplication();
    }

    /**
     * On a device with internet (Robolectric's network has no capabilities until given them), as a
     * finished sign-in leaves it: the session cookie of each network and its stored account.
     */
    static void signIn(Context ctx, Platform... networks) throws Exception {
        TestViews.online(ctx);
        JSONArray accounts = new JSONArray();
        for (Platform p : networks) {
            // Only the first cookie URL and the first session cookie name of each network are set.
            // The value is "local-" plus the key, for example "local-youtube".
            CookieManager.getInstance().setCookie(p.cookieUrls.get(0), p.sessionCookieNames.get(0) + "=local-" + p.key);
            // The account id is the key plus "_1", the same form that queue() gives its accounts.
            accounts.put(new JSONObject().put("id", p.key + "_1").put("network", p.key).put("profileName", "Default")
                    .put("displayName", p.label + " user").put("isGuest", false));
        }
        // commit() writes synchronously, so the prefetch that follows already sees the accounts.
        ctx.getSharedPreferences("shorts_flow_multi_accounts", 0).edit().putString("accounts_json", accounts.toString()).commit();
    }

    /** One prefetch run, as the periodic work and "Fetch Fresh Now" start it. */
    static void prefetch(Context ctx) throws Exception {
        AppSettings.prefetchAll(ctx, null);
    }

    @Test
    public void prefetchCachesEachSignedInNetworksClipsAndIndexesThem() throws Exception {
        signIn(ctx, Platform.values());
        prefetch(ctx);

        File dir = AppSettings.mediaDir(ctx);
        JSONArray index = new JSONObject(new String(Files.readAllBytes(new File(dir, "index.json").toPath()))).getJSONArray("items");
        // Two clips for every network make eight entries in all.
        assertEquals(8, index.length());
        HashMap<String, Long> sizes = new HashMap<>();
        for (int i = 0; i < index.length(); i++) {
            JSONObject item = index.getJSONObject(i);
            File file = new File(dir, item.getString("fileName"));
            assertTrue(file.isFile());
            // cachedBytes equal to the file length, together with isComplete, shows that each
            // download finished in full.
            assertEquals(file.length(), item.getLong("cachedBytes"));
            assertEquals("video/mp4", item.getString("mimeType"));
            assertTrue(item.getBoolean("isComplete"));
            sizes.put(item.getString("key"), file.length());
        }
        for (Platform p : Platform.values()) {
            // Index keys are the network key, ":" and the clip id. The sizes match the 4000 and
            // 5000 bytes the fixture wrote.
            assertEquals(Long.valueOf(4000), sizes.get(p.key + ":" + clipId(p, 1)));
            assertEquals(Long.valueOf(5000), sizes.get(p.key + ":" + clipId(p, 2)));
            // Two clips are ready against a per-network target of 8.
            assertEquals("2/8 ready", AppSettings.STATUS_MAP.get(p.key).statusText);
        }
        // A short's own page gives its details (ShortsFetchTask), with its thumbnail.
        assertTrue(AppSettings.CACHED_ITEMS.get("youtube:" + clipId(Platform.YOUTUBE, 1)).thumbnailUrl
                .endsWith("/i.ytimg.com/vi/" + clipId(Platform.YOUTUBE, 1) + "/hqdefault.jpg"));
    }

    @Test
    public void aPackFetchesItsShownSplitAndPrefetchOnLeavesNoOffStatus() throws Exception {
        ctx.getSharedPreferences("shorts_flow_prefs", 0).edit().putBoolean("cache_enabled", false).commit();
        prefetch(ctx);
        // No account is stored yet, but switching the cache off still leaves an explicit off
        // status, shown here for tiktok.
        assertEquals("Background pre-fetch is off", AppSettings.STATUS_MAP.get("tiktok").statusText);
        // On again, with a 2 GB pack whose dialog shows "Pack split • youtube 8, …".
        signIn(ctx, Platform.YOUTUBE);
        ctx.getSharedPreferences("shorts_flow_prefs", 0).edit().putBoolean("cache_enabled", true).putInt("offline_pack_gb", 2).commit();
        prefetch(ctx);
        assertEquals("2/8 ready", AppSettings.STATUS_MAP.get("youtube").statusText);
        // With the cache on again, tiktok's off status is removed and not replaced, because tiktok
        // has no account.
        assertNull(AppSettings.STATUS_MAP.get("tiktok"));
    }

    /**
     * Builds a queue with its own target and fetch cap; 1L << 30 gives it a 1 GiB byte budget.
     */
    private NetworkQueue queue(Platform p, int target, int needed, String... ids) {
        NetworkQueue q = new NetworkQueue(p, new Account(p.key + "_1", p, "Default", "User", null, false),
                null, target, 1L << 30, 0, needed);
        for (String id : ids) {
            // "401": the feed page, which asks for a session cookie.
            String url = id.equals("401") ? Platform.siteUrl(p.feedUrl)
                    : SITES.baseUrl() + (p == Platform.YOUTUBE ? "/m.youtube.com/shorts/" : "/www.instagram.com/reels/") + id;
            // Each FoundClip uses the id as both its id and its title.
            q.discovered.add(new FoundClip(id, url, id, true, new ArrayList(), "", 0L, ""));
        }
        return q;
    }

    private void run(NetworkQueue q) {
        CountDownLatch done = new CountDownLatch(1);
        // The task runs on the calling thread, so the queue's counters are final when run()
        // returns.
        new PackFetchTask(0, 10, AppSettings.loadConfig(ctx), AppSettings.INSTANCE.loadPackInfo(ctx, null), q, null, ctx,
                AppSettings.mediaDir(ctx), "test", done, new AtomicInteger(), new AtomicInteger(), new AtomicLong(), false).run();
        // The latch must reach zero on every way the task stops; otherwise a caller waiting on it
        // would never wake.
        assertEquals(0, done.getCount());
    }

    @Test
    public void packFetchStopsByItsRules() {
        // Four failures in a row end the pack; a success between failures starts the count again.
        NetworkQueue failing = queue(Platform.YOUTUBE, 8, 8, "gone1", "gone2", "gone3", clipId(Platform.YOUTUBE, 1),
                "gone4", "gone5", "gone6", "gone7", clipId(Platform.YOUTUBE, 2));
        run(failing);
        assertEquals(1, failing.fetched);
        // Trace over nine ids: gone1 to gone3 fail (count 3), clip 1 succeeds and resets the
        // count, and gone4 to gone7 make four failures in a row. The stop comes after position 7,
        // so the cursor is 8 and clip 2 is never tried.
        assertEquals(8, failing.cursor);
        assertEquals(404, failing.lastHttpCode);

        // 401 ends it at once.
        NetworkQueue refused = queue(Platform.INSTAGRAM, 8, 8, "401", clipId(Platform.INSTAGRAM, 1));
        run(refused);
        // Only the feed URL was tried; the clip queued behind it was never fetched.
        assertEquals(1, refused.cursor);
        assertEquals(401, refused.lastHttpCode);
        assertEquals(0, refused.fetched);

        // The fetch cap.
        NetworkQueue capped = queue(Platform.INSTAGRAM, 8, 1, clipId(Platform.INSTAGRAM, 1), clipId(Platform.INSTAGRAM, 2));
        run(capped);
        // The cap of one stops the task after the first success, even though a second id is
        // waiting.
        assertEquals(1, capped.fetched);
        assertEquals(1, capped.cursor);

        // Still full after a trim: the account already holds its target.
        NetworkQueue full = queue(Platform.INSTAGRAM, 1, 1, clipId(Platform.INSTAGRAM, 2));
        run(full);
        // Instagram clip 1, cached by the capped queue, already fills this account's target of 1,
        // so the budget is hit before clip 2 is tried.
        assertTrue(full.budgetHit);
        assertEquals(0, full.cursor);

        // Cancelled.
        ClipRepository.cancelled.set(true);
        NetworkQueue cancelled = queue(Platform.YOUTUBE, 8, 8, clipId(Platform.YOUTUBE, 2));
        run(cancelled);
        assertEquals(0, cancelled.cursor);
        assertFalse(AppSettings.CACHED_ITEMS.containsKey("youtube:" + clipId(Platform.YOUTUBE, 2)));
        // Instagram clip 2 is also absent, because the full queue never fetched it.
        assertFalse(AppSettings.CACHED_ITEMS.containsKey("instagram:" + clipId(Platform.INSTAGRAM, 2)));
    }

    static CachedMediaItem item(String network, String id, String profile, String mime, boolean complete, int muxed,
            long createdAt, long accessedAt, boolean watched) {
        // The key is network + ":" + id and the file is id + ".mp4", the same forms the engine's
        // own entries use.
        return new CachedMediaItem(network + ":" + id, null, network, profile, "https://x/" + id, id, "https://x/" + id + ".mp4",
                mime, id + ".mp4", 1, 1, complete, true, createdAt, accessedAt, watched, 0L, muxed, 0L, id, "", "");
    }

    @Test
    public void offlineEligibility() {
        long now = 10_000_000L;
        long hour = 3_600_000L;
        VideoMatchPredicate match = new VideoMatchPredicate(Platform.YOUTUBE, false, "Default", false, now, hour);
        // An item created exactly one hour before now still matches, so the age window includes
        // its boundary. One millisecond older fails, as the check after the next one shows.
        assertEquals(true, match.matches(item("youtube", "a", "Default", "video/mp4", true, 1, now - hour, 0, false)));
        // The mime type is compared without regard to case, and a muxed value of 0 is accepted; a
        // value of -1 is rejected further down.
        assertEquals(true, match.matches(item("youtube", "a", "Default", "Video/MP4", true, 0, now, 0, false)));
        assertEquals(false, match.matches(item("youtube", "a", "Default", "video/mp4", true, 1, now - hour - 1, 0, false)));
        assertEquals(false, match.matches(item("tiktok", "a", "Default", "video/mp4", true, 1, now, 0, false)));
        assertEquals(false, match.matches(item("youtube", "a", "Other", "video/mp4", true, 1, now, 0, false)));
        assertEquals(false, match.matches(item("youtube", "a", "Default", "audio/mp4", true, 1, now, 0, false)));
        assertEquals(false, match.matches(item("youtube", "a", "Default", "video/mp4", false, 1, now, 0, false)));
        assertEquals(false, match.matches(item("youtube", "a", "Default", "video/mp4", true, -1, now, 0, false)));
        // excludedIds is shared static state, so the finally block removes the id again and the
        // exclusion cannot reach other checks.
        MediaIdSets.excludedIds.add("youtube:a");
        try {
            assertEquals(false, match.matches(item("youtube", "a", "Default", "video/mp4", true, 1, now, 0, false)));
        } finally {
            MediaIdSets.excludedIds.remove("youtube:a");
        }
        // With both flags true, neither profile nor age counts: the "Other" profile with createdAt
        // 0 still matches.
        VideoMatchPredicate any = new VideoMatchPredicate(Platform.YOUTUBE, true, "Default", true, now, hour);
        assertEquals(true, any.matches(item("youtube", "a", "Other", "video/mp4", true, 1, 0L, 0, false)));
    }

    @Test
    public void cachePlanClampsAndSplits() {
        long now = System.currentTimeMillis();
        // "YouTube " is written with capitals and a trailing space, yet its plan entry is read
        // under "youtube".
        List<String> apps = Arrays.asList("YouTube ", "tiktok");
        CacheBudget small = SmartCacheUsage.buildCachePlan(apps, new LinkedHashMap<>(), 1L << 30, now, 0);
        // With no usage profiles and 1 GiB, the plan gives a 300 MB quota and 8 YouTube clips.
        assertEquals(300, small.quotaMb);
        assertEquals(Integer.valueOf(8), small.appCounts.get("youtube"));
        // 120 recorded views raise YouTube's count to 60 when space is ample (100 GiB). At 1 GiB
        // the count drops back, but stays strictly between 8 and 60.
        for (int i = 0; i < 120; i++) {
            SmartCacheUsage.recordView(ctx, "youtube", "a");
        }
        LinkedHashMap profiles = SmartCacheUsage.snapshotProfiles(SmartCacheUsage.prefs(ctx));
        assertEquals(Integer.valueOf(60), SmartCacheUsage.buildCachePlan(apps, profiles, 100L << 30, now, 0).appCounts.get("youtube"));
        int shrunk = SmartCacheUsage.buildCachePlan(apps, profiles, 1L << 30, now, 0).appCounts.get("youtube");
        assertTrue(shrunk > 8 && shrunk < 60);

        List<PrefetchTarget> split = SmartCacheUsage.planPrefetch(ctx, "instagram", 20, 1000, new ArrayList<>(Arrays.asList("a", "b", "c")), "b", now);
        // Twenty clips and 1000 bytes across profiles a, b and c, with b current: b gets 12 clips
        // and 700 bytes, a and c get 4 and 150 each. The totals still add up to 20 and 1000.
        assertEquals(Arrays.asList(4, 12, 4), Arrays.asList(split.get(0).count, split.get(1).count, split.get(2).count));
        assertEquals(Arrays.asList(150L, 700L, 150L), Arrays.asList(split.get(0).bytes, split.get(1).bytes, split.get(2).bytes));
        List<PrefetchTarget> few = SmartCacheUsage.planPrefetch(ctx, "instagram", 2, 1000, new ArrayList<>(Arrays.asList("a", "b", "c")), null, now);
        // With only 2 clips asked for, each of the three profiles still gets one, so the split
        // sums to 3.
        assertEquals(Arrays.asList(1, 1, 1), Arrays.asList(few.get(0).count, few.get(1).count, few.get(2).count));
    }

    /** The lines of text as SmartCacheUsage.loadState reads its saved usage profiles, a line at a time. */
    private static List<Object> lines(String text) {
        LineSplitIterator iterator = new LineSplitIterator(text);
        List<Object> items = new ArrayList<>();
        while (iterator.hasNext()) {
            items.add(String.valueOf(iterator.next()));
        }
        try {
            // Calling next() after hasNext() has returned false must throw NoSuchElementException,
            // as the Iterator contract requires; the pieces are returned only from that catch.
            iterator.next();
            throw new AssertionError("next() past the end");
        } catch (NoSuchElementException expected) {
            return items;
        }
    }

    @Test
    public void lineSplitIteratorKeepsEmptyPieces() {
        // Empty text yields one empty piece, not zero pieces.
        assertEquals(List.of(""), lines(""));
        assertEquals(List.of("a", ""), lines("a\n"));
        // "\r\n" counts as a single break and a lone "\r" as a break of its own, so "\r\r" leaves
        // an empty piece between b and c.
        assertEquals(List.of("a", "b", "", "c"), lines("a\r\nb\r\rc"));
    }

    @Test
    public void trimDropsStrayWatchedAndExpiredClipsFirstThenTheLeastRecent() throws Exception {
        ctx.getSharedPreferences("shorts_flow_prefs", 0).edit().putInt("cache_max_mb", 1).commit();
        // Notifying the engine makes the new 1 MB cap take effect before the trim.
        AppSettings.notifyCacheUpdated();
        File dir = AppSettings.mediaDir(ctx);
        long now = System.currentTimeMillis();
        long hour = 3_600_000L;
        // Five files of 400 KiB make 2000 KiB in total, about twice the 1024 KiB cap.
        CachedMediaItem[] items = {
                item("youtube", "watched", "Default", "video/mp4", true, 1, now - hour, now, true),
                item("youtube", "expired", "Default", "video/mp4", true, 1, now - 13 * hour, now, false),
                item("youtube", "old", "Default", "video/mp4", true, 1, now - 3 * hour, now - 3 * hour, false),
                item("youtube", "mid", "Default", "video/mp4", true, 1, now - 2 * hour, now - 2 * hour, false),
                item("youtube", "new", "Default", "video/mp4", true, 1, now - hour, now - hour, false),
        };
        // The shared map is filled while holding the engine's lock.
        synchronized (AppSettings.LOCK) {
            for (CachedMediaItem it : items) {
                Files.write(new File(dir, it.fileName).toPath(), new byte[400 * 1024]);
                AppSettings.CACHED_ITEMS.put(it.key, it);
            }
        }
        // This file has no index entry.
        Files.write(new File(dir, "stray.mp4").toPath(), new byte[10]);
        AppSettings.trimCache(ctx);
        // Trace: the watched clip and the one created 13 hours ago are dropped whatever their
        // size, and the stray file is deleted. old, mid and new still make 1200 KiB, over the 1024
        // KiB cap, so old, the least recently accessed, goes. The remaining 800 KiB fits.
        assertEquals(Arrays.asList("youtube:mid", "youtube:new"), new ArrayList<>(AppSettings.CACHED_ITEMS.keySet()));
        // Besides the two clips, the folder keeps the index.json and status.json files that the
        // engine writes.
        assertEquals(Arrays.asList("index.json", "mid.mp4", "new.mp4", "status.json"), sorted(dir.list()));
    }

    static List<String> sorted(String[] names) {
        // File.list() returns names in no fixed order, so the names are sorted before they are
        // compared.
        List<String> list = new ArrayList<>(Arrays.asList(names));
        java.util.Collections.sort(list);
        return list;
    }
}
