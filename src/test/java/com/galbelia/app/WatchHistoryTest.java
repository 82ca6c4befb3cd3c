/*
 * Robolectric tests of the watch history: recording clips reported by the page bridge, the history
 * sheet opened by long-pressing the title, key and title rules, seen-count trimming, thumbnail
 * folder limits, clearing, and the sync that fills titles and thumbnails. The static block writes
 * thirteen YouTube clips to a temp folder and starts SitesServer on it through SitesFixture before
 * any test runs; stopSites stops it after the last. Sync and thumbnail loads run on the activity's
 * io executor and ImageLoader's load executor, so tests call drain, then idle the main looper,
 * before checking what those threads produced and posted.
 */
package com.galbelia.app;

import static com.galbelia.app.TestViews.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.espierto.galbelia.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import stubs.SitesServer;
import unnamed.AppSettings;
import unnamed.CachedMediaItem;
import unnamed.HostRules;
import unnamed.ImageLoader;
import unnamed.Platform;
import unnamed.TypefaceCompatBase;
import unnamed.WatchHistoryStore;

/** The watch history records played clips, lists, searches, opens, shares and clears them. */
@RunWith(RobolectricTestRunner.class)
public class WatchHistoryTest {
    /**
     * TikTok clip URLs whose ids end in 1 and 2; their keys are "tiktok:" plus those ids.
     */
    private static final String CAT = "https://www.tiktok.com/@ann/video/7300000000000000001";
    private static final String DOG = "https://www.tiktok.com/@bob/video/7300000000000000002";
    /**
     * Holds a youtube subfolder with Clip_000001.mp4 to Clip_000013.mp4, each 1000 zero bytes,
     * served by SITES.
     */
    private static final File CLIPS;
    private static final SitesServer SITES;

    static {
        // Platform builds its URLs when it loads: load it first, then point the look-ups at the stand-in.
        Platform.values();
        try {
            // A temp folder per run, so earlier files cannot leak in.
            CLIPS = Files.createTempDirectory("history_clips").toFile();
            new File(CLIPS, "youtube").mkdirs();
            for (int i = 1; i <= 13; i++) {
                Files.write(new File(CLIPS, "youtube/" + clipId(i) + ".mp4").toPath(), new byte[1000]);
            }
            // Sets the sites property to the server's base URL before any test builds an activity.
            SITES = SitesFixture.start(CLIPS);
        } catch (IOException e) {
            // Turns the checked IOException into a failure of class initialisation, which fails
            // every test in the class.
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * Runs once after the last test; the property is cleared so later test classes do not reach
     * this server.
     */
    @AfterClass
    public static void stopSites() {
        SitesFixture.stop(SITES);
    }

    /**
     * For example clipId(12) gives "Clip_000012": six digits, zero-padded, with Locale.ROOT
     * keeping the digits ASCII.
     */
    private static String clipId(int i) {
        return String.format(Locale.ROOT, "Clip_%06d", i);
    }

    /** Waits for the history sync (io executor) and the thumbnail loads queued so far. */
    private static void drain(MainActivity a) throws Exception {
        ((ExecutorService) a.ioExecutor).submit(() -> { }).get(10, TimeUnit.SECONDS);
        // Each of the two tasks counts down and then waits for the other, so both return true only
        // when two load threads run them at once, which means loads queued ahead of them have left
        // those threads; a 10-second wait returns false and fails the assertion.
        CountDownLatch both = new CountDownLatch(2);
        Callable<Boolean> meet = () -> {
            both.countDown();
            return both.await(10, TimeUnit.SECONDS);
        };
        Future<Boolean> one = ImageLoader.loadExecutor.submit(meet);
        Future<Boolean> two = ImageLoader.loadExecutor.submit(meet);
        assertTrue(one.get() && two.get());
    }

    /**
     * A row's child 0 is its thumbnail; a drawable not created from ic_play means a real image
     * replaced the placeholder.
     */
    private static boolean showsThumbnail(ViewGroup list, int i) {
        ImageView thumb = (ImageView) ((ViewGroup) list.getChildAt(i)).getChildAt(0);
        return shadowOf(thumb.getDrawable()).getCreatedFromResId() != R.drawable.ic_play;
    }

    private static String rowTitle(ViewGroup list, int i) {
        // A row's child 1 is a text group whose child 0 is the title and child 1 the subtitle;
        // child 2 of the row is the share button.
        return ((TextView) ((ViewGroup) ((ViewGroup) list.getChildAt(i)).getChildAt(1)).getChildAt(0)).getText().toString();
    }

    @Test
    public void playedClipsAreListedSearchedOpenedSharedAndCleared() {
        // No accounts are seeded, so TikTok is watched as a guest.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Watch TikTok as a guest (quick switcher); its page reports two clips in turn.
        a.binding.avatar.performClick();
        Dialog switcher = ShadowDialog.getLatestDialog();
        switcher.findViewById(R.id.tabNetTikTok).performClick();
        switcher.findViewById(R.id.btnSwitchGuest).performClick();
        // The bridge is taken from the page's JavaScript interface by the name the page uses.
        MainActivity.ShortsJsBridge bridge =
                (MainActivity.ShortsJsBridge) shadowOf(a.activeWebView).getJavascriptInterface("ShortsFlowBridge");
        // Each state post with playing set to true records the clip; idling runs whatever the
        // bridge posts to the main thread.
        bridge.postState("{\"url\":\"" + CAT + "\",\"title\":\"Cat jumps\",\"playing\":true}");
        idle();
        bridge.postState("{\"url\":\"" + DOG + "\",\"title\":\"Dog runs\",\"playing\":true}");
        idle();
        assertTrue(a.isClipPreviouslyWatched("tiktok", "7300000000000000001", CAT));
        // Each clip played once gives a count of 1 under its network:id key.
        assertEquals("{\"tiktok:7300000000000000001\":1,\"tiktok:7300000000000000002\":1}",
                a.getPrefs().getString("seen_counts_json", null));

        // The history sheet (long press on the title): newest first; typing narrows it.
        a.binding.titleText.performLongClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ViewGroup list = sheet.findViewById(R.id.historyList);
        assertEquals(2, list.getChildCount());
        assertEquals("Dog runs", rowTitle(list, 0));
        assertEquals("Cat jumps", rowTitle(list, 1));
        ((EditText) sheet.findViewById(R.id.historySearch)).setText("CAT");
        assertEquals(1, list.getChildCount());
        assertEquals("Cat jumps", rowTitle(list, 0));

        // Share the entry, then open it.
        ViewGroup row = (ViewGroup) list.getChildAt(0);
        // Sharing starts a chooser whose wrapped intent carries the clip URL as its text.
        row.getChildAt(2).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(CAT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        // Opening a row closes the sheet and loads the URL in the active web view.
        row.performClick();
        assertFalse(sheet.isShowing());
        assertEquals(CAT, shadowOf(a.activeWebView).getLastLoadedUrl());

        // Clear: the list empties and the clips count as unwatched.
        a.binding.titleText.performLongClick();
        // The sheet is reopened, so the clear button belongs to a fresh dialog.
        sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.historyBtnClear).performClick();
        assertEquals("Watch history cleared", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ViewGroup) sheet.findViewById(R.id.historyList)).getChildCount());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.historyEmpty).getVisibility());
        assertFalse(a.isClipPreviouslyWatched("tiktok", "7300000000000000001", CAT));
        // Clearing removes the stored history key rather than storing an empty list.
        assertNull(a.getPrefs().getString("history_json", null));
    }

    @Test
    public void videoKeysIdsAndPlaceholderTitles() {
        // Columns: network, item id, URL, expected key. A blank network or an item id that is a
        // plain word, contains spaces or is URL-shaped gives null; the URL's id wins over the item
        // id, as in the row whose item id ends 9 but whose key ends 1.
        String[][] keys = {
                {"youtube", "", "https://m.youtube.com/shorts/abcdefghijk?feature=x", "youtube:abcdefghijk"},
                {" YouTube ", "", "https://www.youtube.com/watch?v=abcdefghijk", "youtube:abcdefghijk"},
                {"instagram", "", "https://www.instagram.com/reel/Cx1yZ_q/", "instagram:Cx1yZ_q"},
                {"facebook", "", "https://m.facebook.com/watch/?v=9876543", "facebook:9876543"},
                {"tiktok", "7300000000000000009", CAT, "tiktok:7300000000000000001"},
                {"tiktok", "Ab12Cd", "https://www.tiktok.com/foryou", "tiktok:Ab12Cd"},
                {"tiktok", "foryou", "", null},
                {"tiktok", "abc12", "", null},
                {"tiktok", "ab cd ef", "", null},
                {"tiktok", "https://x.y/z", "", null},
                {"", "Ab12Cd", CAT, null},
        };
        for (String[] k : keys) {
            assertEquals(k[0] + "|" + k[1] + "|" + k[2], k[3], TypefaceCompatBase.buildVideoKey(k[0], k[1], k[2]));
        }
        // The id in the URL beats an item id of the same length; a trimmed item id may hold "_"
        // and "-", but one with spaces or of only 10 characters gives null.
        assertEquals("abcdefghijk", TypefaceCompatBase.extractVideoId("zzzzzzzzzzz", "https://youtu.be/abcdefghijk"));
        assertEquals("a_c-efghijk", TypefaceCompatBase.extractVideoId(" a_c-efghijk ", "https://m.youtube.com/"));
        assertNull(TypefaceCompatBase.extractVideoId("a c efghijk", ""));
        assertNull(TypefaceCompatBase.extractVideoId("abcdefghij", ""));

        // Blank text, the network's own page title, a loading text and titles ending in
        // "(offline)" or "(Cached)", in either case, all count as placeholders.
        for (String title : new String[]{"  ", "YouTube Shorts", "Loading...", "My clip (offline)", "Clip (Cached)"}) {
            assertTrue(title, TypefaceCompatBase.isPlaceholderTitle(title, null));
        }
        assertFalse(TypefaceCompatBase.isPlaceholderTitle("Cat jumps", null));
    }

    @Test
    public void seenKeysAreTrimmedOldestFirstKeepingStoredCounts() {
        // The history holds DOG, the legacy list one YouTube key, and the 2002 stored counts are 0
        // where i % 5 == 0 and 3 otherwise.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("history_rules", Context.MODE_PRIVATE);
        StringBuilder counts = new StringBuilder("{");
        for (int i = 0; i < 2002; i++) {
            counts.append(i > 0 ? "," : "").append("\"tiktok:").append(1000000 + i).append("\":").append(i % 5 == 0 ? 0 : 3);
        }
        prefs.edit().putString("history_json", "[{\"url\":\"" + DOG + "\",\"itemId\":\"x\",\"networkId\":\"tiktok\"}]")
                .putString("seen_keys_json", "[\"youtube:abcdefghijk\"]")
                .putString("seen_counts_json", counts.append("}").toString()).commit();
        // seenCounts is a static field, so it is read right after this store is built to see the
        // load it just made.
        WatchHistoryStore store = new WatchHistoryStore(prefs);
        // The history's and the legacy list's keys count 1; stored counts of 0 are passed over.
        assertEquals(2 + 1601, WatchHistoryStore.seenCounts.size());
        assertEquals(1, store.countWatched("tiktok", "", DOG));
        assertEquals(3, store.countWatched("tiktok", "1000001", ""));
        // Key 1000000 had a stored 0, so it was passed over and counts as unwatched.
        assertEquals(0, store.countWatched("tiktok", "1000000", ""));

        // Over 2000 keys, the oldest go first: the history's key (read first), then the first stored.
        StringBuilder more = new StringBuilder("{");
        // 2001 stored keys at count 2 plus DOG from the history make 2002, two over the limit, so
        // DOG and 2000000 are dropped and 2000001 stays.
        for (int i = 0; i < 2001; i++) {
            more.append(i > 0 ? "," : "").append("\"tiktok:").append(2000000 + i).append("\":2");
        }
        SharedPreferences full = RuntimeEnvironment.getApplication().getSharedPreferences("history_full", Context.MODE_PRIVATE);
        full.edit().putString("history_json", "[{\"url\":\"" + DOG + "\",\"itemId\":\"x\",\"networkId\":\"tiktok\"}]")
                .putString("seen_counts_json", more.append("}").toString()).commit();
        store = new WatchHistoryStore(full);
        assertEquals(2000, WatchHistoryStore.seenCounts.size());
        assertEquals(0, store.countWatched("tiktok", "", DOG));
        assertEquals(0, store.countWatched("tiktok", "2000000", ""));
        assertEquals(2, store.countWatched("tiktok", "2000001", ""));
    }

    @Test
    public void historyThumbnailFolderKeepsTheNewestHundred() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        File dir = new File(context.getFilesDir(), "history_thumbs");
        dir.mkdirs();
        for (int i = 0; i < 100; i++) {
            File old = new File(dir, "h_old" + i + ".jpg");
            old.createNewFile();
            old.setLastModified(1_000_000_000L + i * 1000L);
        }
        File clip = new File(context.getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[32_000]);
        }
        // The shadow retriever answers for this path with a 180x180 frame at 800,000 microseconds;
        // the 32,000-byte clip passes the size check the offline test also relies on.
        ShadowMediaMetadataRetriever.addScaledFrame(DataSource.toDataSource(clip.getAbsolutePath()), 800_000L, 180, 180,
                Bitmap.createBitmap(180, 180, Bitmap.Config.ARGB_8888));

        String path = ImageLoader.extractVideoThumbnail(context, clip, "tiktok:7300000000000000001");
        assertTrue(new File(path).isFile());
        assertEquals(dir, new File(path).getParentFile());
        // Adding the new frame to a full folder removes exactly the oldest file, keeping the count
        // at 100.
        assertEquals(100, dir.list().length);
        assertFalse(new File(dir, "h_old0.jpg").exists());
        assertTrue(new File(dir, "h_old1.jpg").exists());
    }
    @Test
    public void anEntryOfANetworkWithNoAccountAsksForSignInFirst() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The entry is recorded directly for TikTok while no TikTok account exists.
        a.watchHistoryStore.recordWatch(CAT, "", "Cat jumps", HostRules.TIKTOK_FOR_YOU.key, "tiktok", "", "");
        a.binding.titleText.performLongClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.historyList)).getChildAt(0).performClick();
        // Opening the entry sends the login web view to TikTok's sign-in page and queues nothing
        // for caching.
        assertEquals(Platform.TIKTOK.signInUrl, shadowOf(a.loginWebView).getLastLoadedUrl());
        assertTrue(a.cacheEntries.isEmpty());
    }

    @Test
    public void clearHistoryAndPreferencesResetsBoth() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.watchHistoryStore.recordWatch(CAT, "", "Cat jumps", HostRules.TIKTOK_FOR_YOU.key, "tiktok", "", "");
        // The preference is stored and then loaded, so skipWatchedVideos is true before the clear.
        a.getPrefs().edit().putBoolean("skip_watched_videos", true).commit();
        a.loadPreferences();
        File thumbs = new File(a.getFilesDir(), "history_thumbs");
        thumbs.mkdirs();
        // A frame file in the history thumbnail folder, to show the clear deletes frames too.
        File frame = new File(thumbs, "h_old.jpg");
        frame.createNewFile();

        a.binding.titleText.performLongClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.historyBtnClearAll).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The clear work runs on the io executor and then posts to the main thread, so drain comes
        // before idle.
        drain(a);
        idle();
        assertEquals("Local history and preferences cleared", ShadowToast.getTextOfLatestToast());
        assertFalse(sheet.isShowing());
        assertFalse(a.isClipPreviouslyWatched("tiktok", "", CAT));
        assertFalse(a.skipWatchedVideos);
        assertFalse(a.getPrefs().contains("skip_watched_videos"));
        assertFalse(frame.exists());
    }

    @Test
    public void onlineSyncLooksUpTwelveYouTubeTitlesARunAndCapsWebThumbnails() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Gives the device validated internet, which the sync needs before it looks titles up.
        TestViews.online(a);
        // Only clip 1 gets a served thumbnail, so only its row can show an image.
        try (FileOutputStream out = new FileOutputStream(new File(CLIPS, "youtube/" + clipId(1) + ".jpg"))) {
            Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        File web = new File(a.getCacheDir(), "history_thumbs_web");
        web.mkdirs();
        // The web thumbnail folder starts full with 100 files in rising age order, t_old0 the
        // oldest.
        for (int i = 0; i < 100; i++) {
            File old = new File(web, "t_old" + i + ".jpg");
            old.createNewFile();
            old.setLastModified(1_000_000_000L + i * 1000L);
        }
        // Recorded from 13 down to 1 with the placeholder title, so clip 1 is newest and first,
        // clip 13 oldest and last.
        for (int i = 13; i >= 1; i--) {
            a.watchHistoryStore.recordWatch("https://m.youtube.com/shorts/" + clipId(i), clipId(i), "YouTube Shorts",
                    HostRules.YOUTUBE_SHORTS.key, "youtube", "", "");
        }

        a.binding.titleText.performLongClick();
        ViewGroup list = ShadowDialog.getLatestDialog().findViewById(R.id.historyList);
        assertEquals("YouTube Shorts", rowTitle(list, 0));
        // The first sync run has now finished; at most 12 titles are looked up, newest first, so
        // clip 13's is still missing.
        drain(a);
        // One run looks up at most 12 titles; the oldest waits for the run of the re-bind.
        String json = a.getPrefs().getString("history_json", "");
        assertTrue(json.contains("Clip 000012"));
        assertFalse(json.contains("Clip 000013"));
        // Idling re-binds the list, which queues a second run that fills in clip 13.
        idle();
        drain(a);
        idle();
        assertEquals("Clip 000001", rowTitle(list, 0));
        assertEquals("Clip 000013", rowTitle(list, 12));
        // The subtitle joins the network name and the creator returned by the lookup.
        assertEquals("YouTube • youtube creator",
                ((TextView) ((ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(1)).getChildAt(1)).getText().toString());
        // The one served thumbnail is shown and kept on disk; the folder stays at 100 files.
        assertTrue(showsThumbnail(list, 0));
        assertFalse(showsThumbnail(list, 1));
        // The one stored web thumbnail made the full folder drop its oldest file, keeping 100.
        assertEquals(100, web.list().length);
        assertFalse(new File(web, "t_old0.jpg").exists());
        assertTrue(new File(web, "t_old1.jpg").exists());
    }

    @Test
    public void offlineSyncTakesAFrameOfTheCachedClip() throws Exception {
        // hasValidatedInternet stays false because online is not called, so this sync runs
        // offline.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        File media = AppSettings.mediaDir(a);
        long now = System.currentTimeMillis();
        // Columns: TikTok id, URL, file size in bytes; the 31,999-byte clip gets no frame, so the
        // size bound lies between the two sizes.
        String[][] clips = {{"7300000000000000001", CAT, "32000"}, {"7300000000000000002", DOG, "31999"}};
        for (String[] c : clips) {
            File file = new File(media, c[0] + ".mp4");
            Files.write(file.toPath(), new byte[Integer.parseInt(c[2])]);
            ShadowMediaMetadataRetriever.addScaledFrame(DataSource.toDataSource(file.getAbsolutePath()), 800_000L, 180, 180,
                    Bitmap.createBitmap(180, 180, Bitmap.Config.ARGB_8888));
            // Registers each file as a cached item in the shared static map, which the finally
            // block empties again for later tests.
            AppSettings.CACHED_ITEMS.put("tiktok:" + c[0], new CachedMediaItem("tiktok:" + c[0], null, "tiktok", "", c[1], c[0],
                    c[1], "video/mp4", file.getName(), 1, 1, true, true, now, now, false, 0L, 0, 0L, "", "", ""));
        }
        try {
            // Recorded first, so the YouTube entry ends up third in the newest-first list, after
            // CAT and DOG.
            a.watchHistoryStore.recordWatch("https://m.youtube.com/shorts/" + clipId(2), clipId(2), "YouTube Shorts",
                    HostRules.YOUTUBE_SHORTS.key, "youtube", "", "");
            a.watchHistoryStore.recordWatch(DOG, "", "Dog runs", HostRules.TIKTOK_FOR_YOU.key, "tiktok", "", "");
            a.watchHistoryStore.recordWatch(CAT, "", "Cat jumps", HostRules.TIKTOK_FOR_YOU.key, "tiktok", "", "");
            assertFalse(a.hasValidatedInternet());

            a.binding.titleText.performLongClick();
            ViewGroup list = ShadowDialog.getLatestDialog().findViewById(R.id.historyList);
            drain(a);
            idle();
            drain(a);
            idle();
            // The cat's clip is big enough for a frame (files/history_thumbs); the dog's is not, and
            // offline no title is looked up.
            assertTrue(showsThumbnail(list, 0));
            assertFalse(showsThumbnail(list, 1));
            assertEquals("YouTube Shorts", rowTitle(list, 2));
            String[] frames = new File(a.getFilesDir(), "history_thumbs").list();
            assertEquals(1, frames.length);
            // The stored history entry keeps the name of its frame file, which is how the row
            // finds the frame later.
            assertTrue(a.getPrefs().getString("history_json", "").contains(frames[0]));
        } finally {
            // Runs even when an assertion fails, so other tests never see these cached items.
            AppSettings.CACHED_ITEMS.remove("tiktok:" + clips[0][0]);
            AppSettings.CACHED_ITEMS.remove("tiktok:" + clips[1][0]);
        }
    }
}
