package com.galbelia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.AfterClass;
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
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import stubs.SitesServer;
import unnamed.Account;
import unnamed.AppSettings;
import unnamed.CacheConfig;
import unnamed.CacheSnapshot;
import unnamed.CacheStatusUpdater;
import unnamed.CachedMediaItem;
import unnamed.ClipLoadTask;
import unnamed.ClipRepository;
import unnamed.MediaInfo;
import unnamed.Platform;
import unnamed.PlayerController;
import unnamed.WatchCurveView;
import unnamed.WatchHistoryStore;

/** J3, J5, J15: the cache screens and their status texts, offline playback and clip lists. */
@RunWith(RobolectricTestRunner.class)
public class CacheScreensTest {
    static final SitesServer SITES;

    static {
        try {
            File clips = Files.createTempDirectory("clips").toFile();
            for (Platform p : Platform.values()) {
                new File(clips, p.key).mkdirs();
                for (int i = 1; i <= 2; i++) {
                    Files.write(new File(clips, p.key + "/" + p.key + "_clip_" + i + ".mp4").toPath(), new byte[2000 * i]);
                }
            }
            SITES = new SitesServer(0, clips);
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
        System.setProperty(Platform.SITES_PROPERTY, SITES.baseUrl());
    }

    @AfterClass
    public static void stopSites() {
        SITES.stop();
        System.clearProperty(Platform.SITES_PROPERTY);
    }

    Context ctx;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        ClipRepository.cancelled.set(false);
        AppSettings.cachedSettings = null;
        // The last method's screen is never destroyed: its cache listener would read its own folder.
        AppSettings.updateListener = null;
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000L;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static TextView findText(View view, String prefix) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(prefix)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), prefix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void fetchFromThePackDialogShowsTheNewStatus() throws Exception {
        EngineTest.signIn(ctx, Platform.values());
        MainActivity a = start();
        a.binding.cardView.performClick();
        TextView fetch = a.activeCallback.fetchButton;
        assertEquals("Fetch Fresh Now", fetch.getText().toString());
        fetch.performClick();
        await(() -> a.currentCookie.startsWith("Auto • 8"));
        assertEquals("Auto • 8 (8 new)", a.currentCookie);
        assertEquals("8 offline (8 new)", a.binding.trailingText.getText().toString());
        assertEquals("2 offline (2 new)", a.loadingTabs.get("tiktok").toString());
    }

    @Test
    public void limitsAreRefusedWhileAPackManagesThem() {
        ctx.getSharedPreferences("shorts_flow_prefs", 0).edit().putInt("offline_pack_gb", 2).commit();
        MainActivity a = start();
        a.binding.cardView.performClick();
        findText(a.activeCallback.root, "Videos per network").performClick();
        assertEquals("Offline Pack (2 GB) manages limits — switch to Auto for manual limits", ShadowToast.getTextOfLatestToast());
        assertEquals("Pack 2 GB Now", a.activeCallback.fetchButton.getText().toString());
        assertEquals(null, ShadowPopupMenu.getLatestPopupMenu());

        a.offlinePackGb = 0;
        findText(a.activeCallback.root, "Videos per network").performClick();
        assertNotNull(ShadowPopupMenu.getLatestPopupMenu());
    }

    private static String statusAfter(MainActivity a, boolean enabled, boolean auto, int packGb, int offline, int indexed) {
        CacheConfig config = new CacheConfig(false, 10, 12, 30, 500, true, auto, enabled);
        CacheSnapshot snapshot = new CacheSnapshot(offline, 1, 1_000_000L, 500_000_000L, 0L, new HashMap(), new HashMap(), new HashMap(), new HashMap());
        new CacheStatusUpdater(a, snapshot, 1, packGb, 1_000_000L, config, indexed, "1.0 MB / 500 MB", 40, null).run();
        return a.currentCookie + " | " + a.binding.trailingText.getText();
    }

    @Test
    public void statusTextBranches() throws Exception {
        MainActivity a = start();
        a.binding.cardView.performClick();
        await(() -> !a.currentCookie.isEmpty());
        assertEquals("Pack 2 GB • 3 (1 new) | Pack 2 GB • 3 offline (1 new) • 1.0 MB / 500 MB", statusAfter(a, true, true, 2, 3, 3));
        assertEquals(1.0f, a.activeCallback.playOfflineButton.getAlpha(), 0f);
        assertEquals("Off | Cache off • tap a network to watch", statusAfter(a, false, true, 0, 0, 0));
        assertFalse(a.activeCallback.playOfflineButton.isEnabled());
        assertEquals(0.45f, a.activeCallback.playOfflineButton.getAlpha(), 0f);
        assertEquals("0 videos • 1.0 MB / 500 MB | 0 / 40 videos cached • 1.0 MB / 500 MB", statusAfter(a, true, false, 0, 0, 0));
        assertEquals("0 videos • 1.0 MB / 500 MB | 2 videos cached • 1.0 MB / 500 MB", statusAfter(a, true, false, 0, 0, 2));
        a.setOfflineMode(true, false);
        assertEquals("Offline only • 3 (1 new) | Offline only • 3 offline (1 new) • 1.0 MB / 500 MB", statusAfter(a, true, true, 0, 3, 3));
    }

    private static WatchCurveView tap(LinearLayout container, int bar) {
        WatchCurveView chart = find(container, WatchCurveView.class);
        chart.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 700, 320);
        chart.draw(new Canvas(Bitmap.createBitmap(700, 320, Bitmap.Config.ARGB_8888)));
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
        LinearLayout container = (LinearLayout) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WatchCurveView.class).getParent();
        assertEquals("Last 7 days • 1 clip", ((TextView) container.getChildAt(0)).getText().toString());
        tap(container, 6);
        String today = ((TextView) container.getChildAt(0)).getText().toString();
        assertTrue(today, today.endsWith(" • 1 clip"));
        assertEquals("Selected", ((TextView) container.getChildAt(1)).getText().toString());
        tap(container, 0);
        assertTrue(((TextView) container.getChildAt(0)).getText().toString().endsWith(" • 0 clips"));
        assertEquals("Idle", ((TextView) container.getChildAt(1)).getText().toString());
        tap(container, 0);
        assertEquals("Last 7 days • 1 clip", ((TextView) container.getChildAt(0)).getText().toString());
    }

    @Test
    public void playOfflinePlaysTheCachedClipsInTurnAndAListLoads() throws Exception {
        EngineTest.signIn(ctx, Platform.YOUTUBE);
        AppSettings.prefetchAll(ctx, null);
        File dir = AppSettings.mediaDir(ctx);
        for (CachedMediaItem item : AppSettings.CACHED_ITEMS.values()) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new File(dir, item.fileName).getAbsolutePath()),
                    new ShadowMediaPlayer.MediaInfo(2000, 0));
        }
        MainActivity a = start();
        a.binding.cardView.performClick();
        await(() -> a.activeCallback.playOfflineButton.getText().toString().equals("Play Offline (2)"));
        a.activeCallback.playOfflineButton.performClick();
        await(() -> a.isRefreshing);
        PlayerController player = a.getOverlayViews();
        MediaInfo first = player.currentMedia();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(WatchHistoryStore.history.toString(), a.isClipPreviouslyWatched("youtube", first.itemId, first.url));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(a.isClipPreviouslyWatched("youtube", first.itemId, first.url));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertEquals(1, player.index);
        MediaInfo second = player.currentMedia();
        assertNotEquals(first.itemId, second.itemId);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertTrue(a.isClipPreviouslyWatched("youtube", second.itemId, second.url));

        // An account's clip list (ClipLoadTask mode 1) plays from the clip asked for.
        Account account = a.accountManager.activeAccount(Platform.YOUTUBE);
        new ClipLoadTask(a, MainActivity.toSource(a, Platform.YOUTUBE), account, true, second.itemId).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, player.items.size());
        assertEquals(second.itemId, player.currentMedia().itemId);
    }

    @Test
    public void offlineSessionExplainsWhatItCannotPlay() throws Exception {
        EngineTest.signIn(ctx, Platform.YOUTUBE);
        start().startSessionFor(null, null);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No offline videos downloaded yet — open Cache Setup to fetch videos", ShadowToast.getTextOfLatestToast());

        AppSettings.prefetchAll(ctx, null);
        EngineTest.signIn(ctx, Platform.YOUTUBE, Platform.INSTAGRAM);
        ctx.getSharedPreferences("shorts_flow_prefs", 0).edit().putBoolean("offline_only_mode", true).commit();
        MainActivity a = start();
        a.startSessionFor(a.accountManager.activeAccount(Platform.INSTAGRAM), Platform.INSTAGRAM);
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog none = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(findText(none.getWindow().getDecorView(), "No offline videos for Instagram"));
        assertEquals("Play All Offline (2)", none.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        none.dismiss();

        for (CachedMediaItem item : AppSettings.CACHED_ITEMS.values()) {
            ClipRepository.INSTANCE.recordClip(ctx, item.networkId, item.pageUrl, item.itemId, item.networkId, false);
        }
        a.skipWatchedVideos = true;
        a.startSessionFor(a.accountManager.activeAccount(Platform.YOUTUBE), Platform.YOUTUBE);
        await(() -> ShadowDialog.getLatestDialog() != none);
        AlertDialog watched = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(findText(watched.getWindow().getDecorView(), "All offline videos watched"));
    }
}
