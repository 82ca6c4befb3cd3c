/*
 * Robolectric tests that drive MainActivity's cache screens and check the texts, toasts, saved
 * preferences and playback that follow. Each test starts from EngineTest.freshEngine's context,
 * writes any preferences or cached items it needs, and only then builds the activity with start().
 * statusAfter runs a CacheStatusUpdater directly, so the status branches can be checked without a
 * fetch. The playback tests rely on playable being called after AppSettings.prefetchAll, because
 * it registers a 2 s MediaPlayer source only for items already in CACHED_ITEMS. Playback timing is
 * then stepped by idling the main looper by fixed amounts.
 */
package com.galbelia.app;

import static com.galbelia.app.TestViews.await;
import static com.galbelia.app.TestViews.find;
import static com.galbelia.app.TestViews.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.HashMap;

import com.espierto.galbelia.R;

import stubs.SitesServer;
import unnamed.AppSettings;
import unnamed.CacheConfig;
import unnamed.CacheSnapshot;
import unnamed.CacheStatusUpdater;
import unnamed.CachedMediaItem;
import unnamed.ClipRepository;
import unnamed.MainActionListener;
import unnamed.MediaInfo;
import unnamed.PackDialogBinding;
import unnamed.Platform;
import unnamed.PlayerController;
import unnamed.SessionCallback;
import unnamed.WatchCurveView;
import unnamed.WatchHistoryEntry;
import unnamed.WatchHistoryStore;

/** The cache screens and their status texts, offline playback and clip lists. */
@RunWith(RobolectricTestRunner.class)
public class CacheScreensTest {
    /** The engine tests' sites stand-in, serving two clips per network. */
    static final SitesServer SITES = EngineTest.SITES;

    /**
     * The context from freshEngine. Tests write the "shorts_flow_prefs" preferences through it
     * before start(), so the activity starts with those values.
     */
    Context ctx;

    /**
     * Runs before every test, replacing ctx so that no test reads another test's sign-ins or
     * preference writes through the old context.
     */
    @Before
    public void setUp() {
        ctx = EngineTest.freshEngine();
    }

    /**
     * Builds MainActivity and takes it through Robolectric's setup() lifecycle (create, start,
     * resume, visible), then returns the running instance.
     */
    MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The fetch finishes later, so the await polls until the status begins with "Auto • 8". The 8
     * matches two clips for each of the four networks named in the pack split; the per-network
     * label for tiktok shows its own 2.
     */
    @Test
    public void fetchFromThePackDialogShowsTheNewStatus() throws Exception {
        EngineTest.signIn(ctx, Platform.values());
        MainActivity a = start();
        a.binding.cardView.performClick();
        TextView fetch = a.packDialog.fetchButton;
        assertEquals("Fetch Fresh Now", fetch.getText().toString());
        fetch.performClick();
        await(() -> a.cacheStatusText.startsWith("Auto • 8"));
        assertEquals("Auto • 8 (8 new)", a.cacheStatusText);
        assertEquals("8 offline (8 new)", a.binding.trailingText.getText().toString());
        assertEquals("2 offline (2 new)", a.networkCacheLabels.get("tiktok").toString());
    }

    /**
     * A saved pack size of 2 puts the activity in pack mode, so the limit row only toasts and
     * opens no popup. Setting offlinePackGb to 0, without saving, is enough for the next click to
     * open the popup, so the row checks the field at click time.
     */
    @Test
    public void limitsAreRefusedWhileAPackManagesThem() {
        ctx.getSharedPreferences("shorts_flow_prefs", 0).edit().putInt("offline_pack_gb", 2).commit();
        MainActivity a = start();
        a.binding.cardView.performClick();
        findText(a.packDialog.root, "Videos per network").performClick();
        assertEquals("Offline Pack (2 GB) manages limits — switch to Auto for manual limits", ShadowToast.getTextOfLatestToast());
        assertEquals("Pack 2 GB Now", a.packDialog.fetchButton.getText().toString());
        assertEquals(null, ShadowPopupMenu.getLatestPopupMenu());

        a.offlinePackGb = 0;
        findText(a.packDialog.root, "Videos per network").performClick();
        assertNotNull(ShadowPopupMenu.getLatestPopupMenu());
    }

    /**
     * Runs one status update with the given enabled, auto, pack size, offline count and indexed
     * count, and returns the activity's cache status text and the card's trailing text joined by "
     * | ". The updater is run synchronously through run(), so both texts are set by the time they
     * are read.
     */
    private static String statusAfter(MainActivity a, boolean enabled, boolean auto, int packGb, int offline, int indexed) {
        CacheConfig config = new CacheConfig(false, 10, 12, 30, 500, true, auto, enabled);
        CacheSnapshot snapshot = new CacheSnapshot(offline, 1, 1_000_000L, 500_000_000L, 0L, new HashMap(), new HashMap(), new HashMap(), new HashMap());
        new CacheStatusUpdater(a, snapshot, 1, packGb, 1_000_000L, config, indexed, "1.0 MB / 500 MB", 40, null).run();
        return a.cacheStatusText + " | " + a.binding.trailingText.getText();
    }

    @Test
    public void statusTextBranches() throws Exception {
        // Opening the pack dialog and waiting for its first status means the later status texts
        // and button states come only from statusAfter's runs.
        MainActivity a = start();
        a.binding.cardView.performClick();
        await(() -> !a.cacheStatusText.isEmpty());
        // With a pack of 2 GB both texts start with "Pack 2 GB", and Play Offline is at full
        // alpha.
        assertEquals("Pack 2 GB • 3 (1 new) | Pack 2 GB • 3 offline (1 new) • 1.0 MB / 500 MB", statusAfter(a, true, true, 2, 3, 3));
        assertEquals(1.0f, a.packDialog.playOfflineButton.getAlpha(), 0f);
        // With the cache disabled, both texts fall back to "Off" and the "Cache off" hint, and
        // Play Offline is dimmed to 0.45 and disabled.
        assertEquals("Off | Cache off • tap a network to watch", statusAfter(a, false, true, 0, 0, 0));
        assertFalse(a.packDialog.playOfflineButton.isEnabled());
        assertEquals(0.45f, a.packDialog.playOfflineButton.getAlpha(), 0f);
        // In manual mode with nothing indexed, the trailing text shows "0 / 40", the 40 being the
        // last number passed to the updater; with 2 indexed it shows "2 videos cached" instead.
        assertEquals("0 videos • 1.0 MB / 500 MB | 0 / 40 videos cached • 1.0 MB / 500 MB", statusAfter(a, true, false, 0, 0, 0));
        assertEquals("0 videos • 1.0 MB / 500 MB | 2 videos cached • 1.0 MB / 500 MB", statusAfter(a, true, false, 0, 0, 2));
        // Offline mode replaces the "Auto" prefix with "Offline only" even though auto is still
        // true.
        a.setOfflineMode(true, false);
        assertEquals("Offline only • 3 (1 new) | Offline only • 3 offline (1 new) • 1.0 MB / 500 MB", statusAfter(a, true, true, 0, 3, 3));
    }

    /** Draws the chart at 700 x 320 and returns the height of its tallest bar. */
    private static float tallestBar(WatchCurveView chart) {
        // Measures and lays out at exactly 700 x 320 so that the chart's sizes, including
        // slotWidth, are set before it draws.
        chart.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 700, 320);
        float[] tallest = {0f};
        // The Canvas subclass records the height of each rectangle instead of drawing it, so the
        // largest bottom - top is the tallest bar; other drawing still goes to the bitmap.
        chart.draw(new Canvas(Bitmap.createBitmap(700, 320, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                tallest[0] = Math.max(tallest[0], bottom - top);
            }
        });
        return tallest[0];
    }

    /**
     * Draws the chart first so slotWidth has a value, then taps the middle of the given slot. For
     * bar 6, x = 6 * density + 6.5 * slotWidth, the centre of the seventh slot after a 6-unit left
     * inset. The touch is a DOWN and an UP 50 ms apart at y = 100, inside the 320 height.
     */
    private static WatchCurveView tap(LinearLayout container, int bar) {
        WatchCurveView chart = find(container, WatchCurveView.class);
        tallestBar(chart);
        float x = 6 * chart.density + chart.slotWidth * (bar + 0.5f);
        long t = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 100, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 100, 0));
        return chart;
    }

    @Test
    public void usageChartTapSelectsADay() {
        MainActivity a = start();
        a.watchHistoryStore.recordWatch("https://m.youtube.com/shorts/a", "a", "A", "k", "youtube", "", "");
        a.binding.trailingIcon.performClick();
        // The chart's parent holds the header text as child 0 and the state label as child 1.
        LinearLayout container = (LinearLayout) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WatchCurveView.class).getParent();
        assertEquals("Last 7 days • 1 clip", ((TextView) container.getChildAt(0)).getText().toString());
        // The bars grow in (820 ms) when the chart is shown; a tap's re-draw keeps them grown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertTrue(tallestBar(find(container, WatchCurveView.class)) > 0f);
        // One recorded clip spread over 7 days gives an average of 1/7.
        assertEquals(1f / 7, find(container, WatchCurveView.class).average, 1e-6f);
        // Bar 6 is the last slot, the day the watch was recorded, so its header ends in "1 clip"
        // and the label reads "Selected".
        tap(container, 6);
        assertTrue(tallestBar(find(container, WatchCurveView.class)) > 0f);
        String today = ((TextView) container.getChildAt(0)).getText().toString();
        assertTrue(today, today.endsWith(" • 1 clip"));
        assertEquals("Selected", ((TextView) container.getChildAt(1)).getText().toString());
        // Bar 0 has no clips and reads "Idle". Tapping it a second time clears the selection and
        // brings back the 7-day header.
        tap(container, 0);
        assertTrue(((TextView) container.getChildAt(0)).getText().toString().endsWith(" • 0 clips"));
        assertEquals("Idle", ((TextView) container.getChildAt(1)).getText().toString());
        tap(container, 0);
        assertEquals("Last 7 days • 1 clip", ((TextView) container.getChildAt(0)).getText().toString());
    }

    /** The cached clips as 2 s videos to the player; failAtMs > 0 makes each fail that far in. */
    static void playable(int failAtMs) {
        // Each cached file is registered by its absolute path in mediaDir, so only items already
        // in CACHED_ITEMS become playable.
        File dir = AppSettings.mediaDir(RuntimeEnvironment.getApplication());
        for (CachedMediaItem item : AppSettings.CACHED_ITEMS.values()) {
            // The arguments are a duration of 2000 ms and no preparation delay.
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(2000, 0);
            if (failAtMs > 0) {
                // The error fires failAtMs into playback, for example at 500 ms of the 2000 ms
                // clip.
                info.scheduleErrorAtOffset(failAtMs, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new File(dir, item.fileName).getAbsolutePath()), info);
        }
    }

    /** The network's two cached clips, played from the pack dialog's "Play Offline (2)". */
    MainActivity playingOffline(Platform network, int failAtMs) throws Exception {
        // The order matters: sign in, prefetch the network's clips, register them as playable,
        // then start the activity. The await on "Play Offline (2)" makes sure the dialog has
        // counted both clips before the button is clicked.
        EngineTest.signIn(ctx, network);
        AppSettings.prefetchAll(ctx, null);
        playable(failAtMs);
        MainActivity a = start();
        a.binding.cardView.performClick();
        await(() -> a.packDialog.playOfflineButton.getText().toString().equals("Play Offline (2)"));
        a.packDialog.playOfflineButton.performClick();
        await(() -> a.isRefreshing);
        return a;
    }

    @Test
    public void playOfflinePlaysTheCachedClipsInTurnAndAHistoryEntryPlaysOnFromItsClip() throws Exception {
        MainActivity a = playingOffline(Platform.YOUTUBE, 0);
        PlayerController player = a.getOverlayViews();
        MediaInfo first = player.currentMedia();
        // At 1000 ms the first clip is not yet recorded as watched; by 1400 ms it is.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(WatchHistoryStore.history.toString(), a.isClipPreviouslyWatched("youtube", first.itemId, first.url));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(a.isClipPreviouslyWatched("youtube", first.itemId, first.url));
        // By 2200 ms the 2000 ms first clip has ended, and the player has moved to index 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertEquals(1, player.index);
        MediaInfo second = player.currentMedia();
        assertNotEquals(first.itemId, second.itemId);
        // The title bar follows the clip that plays (MainActivity.clipStarted).
        assertEquals(second.title, a.binding.titleText.getText().toString());
        // 1400 ms into the second clip, it too is recorded as watched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertTrue(a.isClipPreviouslyWatched("youtube", second.itemId, second.url));

        // A history entry opened during the session plays the account's cached list from that
        // clip (ClipLoadTask mode 1), not the live feed.
        a.showWatchHistoryDialog();
        LinearLayout rows = ShadowDialog.getLatestDialog().findViewById(R.id.historyList);
        // Finds the row for the first clip by walking the store's history list; the test expects
        // the dialog's rows to follow that list's order.
        int row = 0;
        while (!((WatchHistoryEntry) WatchHistoryStore.history.get(row)).itemId.equals(first.itemId)) {
            row++;
        }
        rows.getChildAt(row).performClick();
        await(() -> first.itemId.equals(player.currentMedia().itemId));
        // Two items means the account's cached list was loaded, not a live feed.
        assertEquals(2, player.items.size());
        assertTrue(a.isRefreshing);
        // Home again shows its own text, not the session's network.
        a.resetToHome();
        assertEquals("Choose a network to start watching", a.binding.descriptionText.getText().toString());
    }

    @Test
    public void theSwitchersPlayOfflinePlaysTheNetworksCachedClipsWhileOnline() throws Exception {
        // Signs in one network and prefetches its clips, then plays offline from the account
        // switcher instead of the pack dialog.
        EngineTest.signIn(ctx, Platform.YOUTUBE);
        AppSettings.prefetchAll(ctx, null);
        playable(0);
        MainActivity a = start();
        a.binding.avatar.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSwitchPlayOffline).performClick();
        await(() -> a.isRefreshing);
        assertEquals(2, a.getOverlayViews().items.size());
        assertEquals("youtube", a.getOverlayViews().currentMedia().platformId);
    }

    @Test
    public void offlineSessionExplainsWhatItCannotPlay() throws Exception {
        EngineTest.signIn(ctx, Platform.YOUTUBE);
        // Before any prefetch, starting a session with no account and no network only toasts the
        // hint to open Cache Setup.
        start().startSessionFor(null, null);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No offline videos downloaded yet — open Cache Setup to fetch videos", ShadowToast.getTextOfLatestToast());

        // The prefetch runs while only YouTube is signed in, so Instagram, signed in afterwards,
        // has no cached clips. In offline-only mode its session therefore offers YouTube's 2 clips
        // instead.
        AppSettings.prefetchAll(ctx, null);
        EngineTest.signIn(ctx, Platform.YOUTUBE, Platform.INSTAGRAM);
        ctx.getSharedPreferences("shorts_flow_prefs", 0).edit().putBoolean("offline_only_mode", true).commit();
        MainActivity a = start();
        a.startSessionFor(a.accountManager.activeAccount(Platform.INSTAGRAM), Platform.INSTAGRAM);
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog none = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(findText(none.getWindow().getDecorView(), "No offline videos for Instagram"));
        assertEquals("Play All Offline (2)", none.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // "Play All Offline" plays every network's cached clips (ClipLoadTask mode 2 for all accounts).
        playable(0);
        none.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> a.isRefreshing);
        assertEquals(2, a.getOverlayViews().items.size());
        assertEquals("youtube", a.getOverlayViews().currentMedia().platformId);

        // Marks every cached clip as watched, so with skipping on the YouTube session has nothing
        // left to play.
        for (CachedMediaItem item : AppSettings.CACHED_ITEMS.values()) {
            ClipRepository.INSTANCE.markCachedClipWatched(ctx, item.networkId, item.pageUrl, item.itemId, item.networkId, false);
        }
        a.skipWatchedVideos = true;
        a.resetToHome();
        a.startSessionFor(a.accountManager.activeAccount(Platform.YOUTUBE), Platform.YOUTUBE);
        // Waits for a dialog other than the earlier one, the "All offline videos watched" prompt.
        await(() -> ShadowDialog.getLatestDialog() != none);
        AlertDialog watched = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(findText(watched.getWindow().getDecorView(), "All offline videos watched"));
        // "Rewatch All" turns skipping off and plays them; with it off, watched clips play again.
        watched.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> a.isRefreshing);
        assertFalse(a.skipWatchedVideos);
        assertEquals(2, a.getOverlayViews().items.size());
        a.resetToHome();
        // Skipping stays off after "Rewatch All", so a new session plays both watched clips again.
        a.startSessionFor(a.accountManager.activeAccount(Platform.YOUTUBE), Platform.YOUTUBE);
        await(() -> a.isRefreshing);
        assertEquals(2, a.getOverlayViews().items.size());
    }

    @Test
    public void aHeldClipPlaysAgainInsteadOfMovingOn() throws Exception {
        MainActivity a = playingOffline(Platform.YOUTUBE, 0);
        // After this listener is clicked with action 24, the clip does not advance. At 2500 ms,
        // past the 2000 ms clip, the index is still 0 and the player is still playing.
        new MainActionListener(a, (byte) 24).onClick(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(0, a.getOverlayViews().index);
        assertTrue(a.getOverlayViews().mediaPlayer.isPlaying());
    }

    @Test
    public void aClipThatFailsIsSkippedToTheNext() throws Exception {
        // Each clip errors at 500 ms. By 600 ms the first has been skipped without being recorded
        // as watched, and the second is playing.
        MainActivity a = playingOffline(Platform.YOUTUBE, 500);
        PlayerController player = a.getOverlayViews();
        MediaInfo first = player.currentMedia();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(1, player.index);
        assertTrue(player.mediaPlayer.isPlaying());
        assertFalse(a.isClipPreviouslyWatched("youtube", first.itemId, first.url));
        // At 1200 ms the second clip has failed too; with no clip left, the player is stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(player.stopped);
    }

    @Test
    public void lockScreenSeekStaysInsideTheClipAndAnAccountChipReloadsItsClips() throws Exception {
        MainActivity a = playingOffline(Platform.INSTAGRAM, 0);
        PlayerController player = a.getOverlayViews();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        MediaInfo watched = player.currentMedia();
        // The media session's seek (Robolectric's MediaController doesn't reach the session, so its callback is called).
        player.pause(true);
        // The callback is built with null and called directly. The asserts show seeks kept inside
        // the 2000 ms clip: 5000 lands at 1900 and -10 at 0.
        SessionCallback session = new SessionCallback(null);
        session.onSeekTo(5000);
        // Idling runs the work the seek posted before the position is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1900, player.mediaPlayer.getCurrentPosition());
        session.onSeekTo(-10);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, player.mediaPlayer.getCurrentPosition());

        // The account's chip in the quick switcher reloads its clips, the watched one left out
        // while skipping is on (mode 0).
        a.skipWatchedVideos = true;
        a.binding.avatar.performClick();
        // The chip for the signed-in Instagram account reloads its list. With the watched clip
        // left out, one of the two remains.
        TestViews.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Instagram user ✓").performClick();
        await(() -> player.items.size() == 1);
        assertNotEquals(watched.itemId, player.currentMedia().itemId);
    }

    @Test
    public void packDialogShowsThePlanAndItsTogglesSaveTheirSettings() throws Exception {
        SharedPreferences prefs = ctx.getSharedPreferences("shorts_flow_prefs", 0);
        prefs.edit().putInt("offline_pack_gb", 2).commit();
        MainActivity a = start();
        a.binding.cardView.performClick();
        PackDialogBinding b = a.packDialog;
        // With a 2 GB pack, the dialog shows its size, the split of 8 clips per network, and an
        // empty status against 2.00 GB.
        await(() -> b.sizeLabel.getText().toString().equals("2 GB"));
        assertEquals("Pack split • youtube 8, instagram 8, facebook 8, tiktok 8", b.usageLabel.getText().toString());
        assertEquals("0 offline (0 new) • 0 B / 2.00 GB", b.statusLabel.getText().toString());
        assertEquals(View.GONE, b.footerLabel.getVisibility());

        // Each toggle saves its preference at once and changes the status label.
        TestViews.find(b.root, "Background pre-fetch").performClick();
        assertFalse(prefs.getBoolean("cache_enabled", true));
        assertEquals("Background pre-fetch off", b.statusLabel.getText().toString());
        TestViews.find(b.root, "Offline only").performClick();
        assertTrue(prefs.getBoolean("offline_only_mode", false));
        assertEquals("Offline only: cached videos play, nothing loads online", ShadowToast.getTextOfLatestToast());
        assertEquals("Offline only", b.statusLabel.getText().toString());

        // Auto with pre-fetch off: nothing to fetch, no plan line.
        a.activeDialog.dismiss();
        // The field is saved before the dialog is reopened, so the new dialog opens in Auto.
        a.offlinePackGb = 0;
        a.savePreferences();
        a.binding.cardView.performClick();
        PackDialogBinding auto = a.packDialog;
        await(() -> auto.sizeLabel.getText().toString().equals("Auto"));
        assertEquals("Fetch Fresh Now", auto.fetchButton.getText().toString());
        // With pre-fetch off, Auto has nothing to fetch, so the button is dimmed to 0.45 and
        // disabled.
        assertFalse(auto.fetchButton.isEnabled());
        assertEquals(0.45f, auto.fetchButton.getAlpha(), 0f);
        assertEquals(View.GONE, auto.usageLabel.getVisibility());

        // A pack size chosen is saved and its pack starts.
        a.setOfflineMode(false, false);
        auto.sizeLabel.performClick();
        PopupMenu sizes = ShadowPopupMenu.getLatestPopupMenu();
        // The third menu item saves a pack size of 3 and starts the pack fetch at once.
        shadowOf(sizes).getOnMenuItemClickListener().onMenuItemClick(sizes.getMenu().getItem(2));
        assertEquals(3, prefs.getInt("offline_pack_gb", 0));
        assertEquals("Pack 3 GB Now", auto.fetchButton.getText().toString());
        assertTrue(a.cacheFetchActive);
        // Waits for that fetch to finish before the test ends.
        await(() -> !a.cacheFetchActive);
    }

    @Test
    public void settingsRowsFlipTheirSwitches() {
        MainActivity a = start();
        a.showSettings(true);
        View panel = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((View) TestViews.find(panel, "Cached videos play, nothing loads online").getParent()).performClick();
        assertTrue(a.offlineOnlyMode);
        assertTrue(a.bannerHolder.primaryToggle.isChecked());
        ((View) TestViews.find(panel, "Clips you watched before are left out").getParent()).performClick();
        assertTrue(ctx.getSharedPreferences("shorts_flow_prefs", 0).getBoolean("skip_watched_videos", false));
    }

    /**
     * Opens the Auto screen and resets the toasts, so toastAfter's wait sees only toasts raised
     * after the screen opened.
     */
    private static View autoScreen(MainActivity a) {
        a.binding.trailingIcon.performClick();
        ShadowToast.reset();
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static String toastAfter(View button) throws InterruptedException {
        // Clicks the button, then polls until a toast appears and returns its text.
        button.performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void autoScreenExplainsItsRefreshAndGoesBackFromAPackThenTrims() throws Exception {
        SharedPreferences prefs = ctx.getSharedPreferences("shorts_flow_prefs", 0);
        // A 1 MB Auto limit makes the 200 MB file larger than the everyday Auto size.
        prefs.edit().putInt("offline_pack_gb", 2).putInt("cache_max_mb", 1).commit();
        // A 200 MB unwatched clip, which Back to Auto keeps until Trim.
        File dir = AppSettings.mediaDir(ctx);
        long now = System.currentTimeMillis();
        CachedMediaItem big = EngineTest.item("youtube", "big", "Default", "video/mp4", true, 1, now, now, false);
        try (RandomAccessFile file = new RandomAccessFile(new File(dir, big.fileName), "rw")) {
            // 200L << 20 is 209,715,200 bytes, which the toasts show as "200.0 MB".
            file.setLength(200L << 20);
        }
        // The entry is added while holding AppSettings.LOCK, the lock this test uses for the
        // shared CACHED_ITEMS map.
        synchronized (AppSettings.LOCK) {
            AppSettings.CACHED_ITEMS.put(big.key, big);
        }
        MainActivity a = start();
        View screen = autoScreen(a);
        assertNotNull(TestViews.find(screen, "Refresh every 30m: Auto keeps the videos you are likely to watch next."));
        assertNotNull(TestViews.find(screen, "Freshness (24h): Refreshed as you watch."));
        // While a pack is active the screen offers "Back to Auto" but no "Trim".
        assertEquals(null, TestViews.find(screen, "Trim"));
        assertEquals("Back to Auto • keeping 200.0 MB unwatched (tap Trim to free space)", toastAfter(TestViews.find(screen, "Back to Auto")));
        // Back to Auto saves a pack size of 0 and keeps the large unwatched file.
        assertEquals(0, prefs.getInt("offline_pack_gb", -1));

        screen = autoScreen(a);
        // Once in Auto, "Back to Auto" is gone. Trim deletes the file, and a second Trim finds
        // nothing to free.
        assertEquals(null, TestViews.find(screen, "Back to Auto"));
        assertEquals("Freed 200.0 MB • back to Auto", toastAfter(TestViews.find(screen, "Trim")));
        assertFalse(new File(dir, big.fileName).exists());
        assertEquals("Already within everyday Auto size", toastAfter(TestViews.find(autoScreen(a), "Trim")));

        // Setting the pack field again brings "Back to Auto" back; with nothing left over the
        // limit, its toast only reports the switch.
        a.offlinePackGb = 1;
        assertEquals("Switched back to everyday Auto cache", toastAfter(TestViews.find(autoScreen(a), "Back to Auto")));
    }
}
