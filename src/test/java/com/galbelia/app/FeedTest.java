/*
 * Drives MainActivity under Robolectric with a guest account per network. openFeed brings up the
 * screen and opens a network's feed in a pooled WebView. report pushes clip state into the
 * JavaScript bridge, as the page's reporter would, and lastScript reads back the JavaScript the
 * activity last evaluated. Most checks compare that script with the hook calls in NEXT, PAUSE,
 * WARM and PARK, or advance the main looper's clock to reach timed behaviour such as auto-skip.
 * cacheTwoClips reuses EngineTest.signIn with a short-lived SitesServer, so the native player has
 * real cached files to play.
 */
package com.galbelia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import kotlin.jvm.internal.Ref;
import stubs.SitesServer;
import unnamed.AppSettings;
import unnamed.CachedMediaItem;
import unnamed.ClipBackgroundTask;
import unnamed.MainActionListener;
import unnamed.MainMenuClickListener;
import unnamed.MediaInfo;
import unnamed.Platform;
import unnamed.PlaybackStartTask;
import unnamed.PlayerController;
import unnamed.PooledWebView;
import unnamed.SessionCallback;
import unnamed.WatchHistoryEntry;
import unnamed.WatchHistoryStore;

/** The feed in a pooled WebView, its page hooks and bridge, auto-skip, seek, share and copy. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {
    @After
    public void forgetService() {
        // Clears the service's static instance, so the next method cannot reach this method's
        // service.
        BackgroundMediaService.instance = null;
        // The screen is never destroyed: its cache listener would read this test's folder later.
        AppSettings.updateListener = null;
    }

    /**
     * Every hook call is guarded with &&, so it does nothing on a page that has not installed the
     * hook. The checks compare this exact text.
     */
    static final String NEXT = "window.__SHORTS_FLOW_NEXT__ && window.__SHORTS_FLOW_NEXT__();";
    static final String PAUSE = "window.__SHORTS_FLOW_PAUSE_VIDEO__ && window.__SHORTS_FLOW_PAUSE_VIDEO__();";
    /**
     * The 11-character id abcdefghijk later becomes the share subject.
     */
    static final String CLIP = "https://m.youtube.com/shorts/abcdefghijk";

    /** A guest account per network ("youtube,tiktok") and a validated network; the main screen comes up and the menu opens the network (entry 6 + index). */
    static ActivityController<MainActivity> openFeed(String network, int menuEntry, String... prefs) {
        Context app = RuntimeEnvironment.getApplication();
        // Each comma is replaced by the end of one account object and the start of the next.
        // "youtube,tiktok" therefore gives g1 for youtube and g2 for tiktok, while a single
        // network gives only g1.
        app.getSharedPreferences("shorts_flow_multi_accounts", 0).edit().putString("accounts_json",
                "[{\"id\":\"g1\",\"network\":\"" + network.replace(",", "\",\"profileName\":\"Default\",\"isGuest\":true},{\"id\":\"g2\",\"network\":\"")
                        + "\",\"profileName\":\"Default\",\"isGuest\":true}]").commit();
        // Extra preferences come as key/value pairs; an odd count would index past the end of the
        // array.
        for (int i = 0; i < prefs.length; i += 2) {
            app.getSharedPreferences("shorts_flow_prefs", 0).edit().putString(prefs[i], prefs[i + 1]).commit();
        }
        // setup() takes the activity through create, start and resume.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        TestViews.online(activity);
        new MainMenuClickListener(activity, (byte) menuEntry).onClick(null);
        // Running the looper's posted work lets the feed start loading before the controller is
        // returned.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** What the page's reporter sends through the bridge for a clip. */
    static void report(MainActivity activity, String url, String title, String lang, boolean playing, long duration) {
        MainActivity.ShortsJsBridge bridge = (MainActivity.ShortsJsBridge) shadowOf(activity.webView).getJavascriptInterface("ShortsFlowBridge");
        // The position is a quarter of the duration: 40000 gives 10000 ms, shown as progress 25.
        bridge.postState("{\"url\":\"" + url + "\",\"title\":\"" + title + "\",\"lang\":\"" + lang + "\",\"playing\":" + playing
                + ",\"position\":" + duration / 4 + ",\"duration\":" + duration + "}");
        // Bridge state is applied through posted work, so the looper is run before anything is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String lastScript(MainActivity activity) {
        return shadowOf(activity.webView).getLastEvaluatedJavascript();
    }

    @Test
    public void feedLoadsWithItsHooksAndTheControlsAndBridgeReachThePage() {
        MainActivity activity = openFeed("tiktok", 9).get();
        ShadowWebView web = shadowOf(activity.webView);
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().endsWith("www.tiktok.com/foryou"));
        // The page loads: the hooks and the settings are injected into its document.
        web.getWebViewClient().onPageFinished(activity.webView, web.getLastLoadedUrl());
        // Answering "1" to the script started when the page finished loading leads the activity to
        // inject the hooks and settings, which become the last evaluated script.
        web.getLastEvaluatedJavascriptCallback().onReceiveValue("1");
        String script = web.getLastEvaluatedJavascript();
        for (String hook : new String[]{"ENTER_SILENT_WARM", "PARK_IN_CACHE", "PAUSE_VIDEO", "SEEK_RATIO", "SET_SCREEN_LOCKED"}) {
            assertTrue(hook, script.contains("w.__SHORTS_FLOW_" + hook + "__=function"));
        }
        // 200 ms and unmuted are the settings sent when no preference is set.
        assertTrue(script, script.contains("\"delay_ms\":200") && script.contains("\"user_muted\":false"));

        report(activity, "https://www.tiktok.com/@a/video/123456789", "A clip", "", true, 40000);
        assertEquals("A clip", activity.binding.titleText.getText().toString());
        // The video id is taken from the last part of the reported URL.
        assertEquals("123456789", activity.currentVideoId);
        assertEquals(25, activity.binding.progressBar.getProgress());
        assertEquals("Pause", activity.binding.primaryButton.getText().toString());

        activity.nextButton.performClick();
        assertEquals(NEXT, lastScript(activity));
        // The primary button flips between pause and play, and its label names the action it will
        // take next.
        activity.binding.primaryButton.performClick();
        // The click's effect is posted, so the looper must run before the script is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PAUSE, lastScript(activity));
        assertEquals("Play", activity.binding.primaryButton.getText().toString());
        activity.binding.primaryButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("window.__SHORTS_FLOW_PLAY_VIDEO__ && window.__SHORTS_FLOW_PLAY_VIDEO__();", lastScript(activity));
        assertEquals("Pause", activity.binding.primaryButton.getText().toString());
    }

    @Test
    public void previousOnALiveFeedGoesBackByThePagesHook() {
        MainActivity activity = openFeed("youtube", 6).get();
        report(activity, CLIP, "A clip", "", true, 40000);
        activity.prevButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("window.__SHORTS_FLOW_PREV__ && window.__SHORTS_FLOW_PREV__();", lastScript(activity));
    }

    @Test
    public void theClipsChannelFromThePagesReportIsShownAndRecorded() {
        MainActivity activity = openFeed("youtube", 6).get();
        MainActivity.ShortsJsBridge bridge = (MainActivity.ShortsJsBridge) shadowOf(activity.webView).getJavascriptInterface("ShortsFlowBridge");
        bridge.postState("{\"url\":\"" + CLIP + "\",\"title\":\"A clip\",\"channel\":\"Jane's kitchen\",\"playing\":true}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Jane's kitchen", activity.binding.channelText.getText().toString());
        assertEquals("Jane's kitchen", ((WatchHistoryEntry) WatchHistoryStore.history.get(0)).creator);
        // A clip whose page names no channel keeps none of the last one's.
        report(activity, "https://m.youtube.com/shorts/bbbbbbbbbbb", "B clip", "", true, 40000);
        assertEquals("", activity.binding.channelText.getText().toString());
        assertEquals("", ((WatchHistoryEntry) WatchHistoryStore.history.get(0)).creator);
    }

    @Test
    public void homeLeavesNoClipForTheControlsOrShare() {
        MainActivity activity = openFeed("youtube", 6).get();
        PooledWebView page = activity.webView;
        report(activity, CLIP, "A clip", "", true, 40000);
        activity.binding.closeIcon.performClick();
        // After home, Next sends nothing new to the page, whose last script is still the park call
        // made on leaving.
        activity.nextButton.performClick();
        assertEquals(PARK, shadowOf(page).getLastEvaluatedJavascript());
        assertEquals(BackgroundMediaService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        assertEquals("", activity.binding.durationText.getText().toString());
        activity.binding.shareIcon.performClick();
        // With no clip left, share starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aClipThatEndsMovesOnUnlessItIsHeld() {
        MainActivity activity = openFeed("youtube", 6).get();
        report(activity, CLIP, "A clip", "", true, 40000);
        // 40000 ms in total with 10000 ms reported as played leaves 30000 ms. After 29000 ms no
        // skip has happened; one more second triggers NEXT.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(29000));
        assertFalse(NEXT.equals(lastScript(activity)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(NEXT, lastScript(activity));
        // "Hold clip" (main button 24): the next clip that ends stays on screen.
        new MainActionListener(activity, (byte) 24).onClick(null);
        report(activity, "https://m.youtube.com/shorts/bbbbbbbbbbb", "B clip", "", true, 40000);
        // Evaluating "0" sets a marker, so any later NEXT can be told apart from the earlier one.
        activity.webView.evaluateJavascript("0", null);
        // 31000 ms passes the end of B clip, yet the held clip is not skipped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(31000));
        assertFalse(NEXT.equals(lastScript(activity)));
    }

    @Test
    public void clipsOutsideTheKeptLanguagesAreSkipped() {
        MainActivity activity = openFeed("youtube", 6, "preferred_languages_csv", "en").get();
        report(activity, CLIP, "This is the best thing that you will see today", "", true, 40000);
        // Given 300 ms for the language check, the English title is kept.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(NEXT.equals(lastScript(activity)));
        // A Spanish title is outside the kept languages, so the clip is skipped.
        report(activity, "https://m.youtube.com/shorts/bbbbbbbbbbb", "Qué hacemos para los niños en la casa de los abuelos", "", true, 40000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(NEXT, lastScript(activity));
        // A declared language wins over the title.
        activity.webView.evaluateJavascript("0", null);
        // The declared "es" wins over the English title, so this clip is skipped too.
        report(activity, "https://m.youtube.com/shorts/ccccccccccc", "This is the best thing that you will see today", "es", true, 40000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(NEXT, lastScript(activity));
    }

    @Test
    public void aSeekFromTheMediaSessionIsSentAsARatioKeptShortOfTheEnd() {
        MainActivity activity = openFeed("youtube", 6).get();
        report(activity, CLIP, "A clip", "", true, 60000);
        // The session callback is bound to a service built by Robolectric; its seeks reach the
        // activity on screen.
        SessionCallback session = new SessionCallback(Robolectric.setupService(BackgroundMediaService.class));
        // 30000 ms of the reported 60000 ms duration is sent as 0.5.
        session.onSeekTo(30000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("window.__SHORTS_FLOW_SEEK_RATIO__ && window.__SHORTS_FLOW_SEEK_RATIO__(0.5);", lastScript(activity));
        // 90000 ms lies past the end; it is clamped to 0.985 rather than 1.0, keeping the seek
        // short of the end.
        session.onSeekTo(90000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("window.__SHORTS_FLOW_SEEK_RATIO__ && window.__SHORTS_FLOW_SEEK_RATIO__(0.985);", lastScript(activity));
        // A negative seek is clamped to 0.0, and the stored clip position becomes 0.
        session.onSeekTo(-500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("window.__SHORTS_FLOW_SEEK_RATIO__ && window.__SHORTS_FLOW_SEEK_RATIO__(0.0);", lastScript(activity));
        assertEquals(0L, activity.clipPositionMs);
    }

    @Test
    public void shareAndCopyTakeTheClipLinkElseThePage() {
        MainActivity activity = openFeed("youtube", 6).get();
        activity.binding.shareIcon.performClick();
        // Share opens a chooser whose wrapped EXTRA_INTENT carries the send intent.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Before any clip is reported, share sends the page URL with the network's name as the
        // subject.
        assertEquals(activity.webView.getUrl(), send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("YouTube Shorts", send.getStringExtra(Intent.EXTRA_SUBJECT));

        report(activity, CLIP, "A clip", "", true, 40000);
        activity.binding.shareIcon.performClick();
        send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(CLIP, send.getStringExtra(Intent.EXTRA_TEXT));
        // Once a clip is known, the subject becomes its id.
        assertEquals("abcdefghijk", send.getStringExtra(Intent.EXTRA_SUBJECT));

        // A long press copies the link instead of sharing it.
        activity.binding.shareIcon.performLongClick();
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals("Video link", clipboard.getPrimaryClip().getDescription().getLabel().toString());
        assertEquals(CLIP, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Link copied", ShadowToast.getTextOfLatestToast());
    }

    /**
     * %s is filled with the clip's URL through String.format.
     */
    static final String WARM = "window.__SHORTS_FLOW_ENTER_SILENT_WARM__ && window.__SHORTS_FLOW_ENTER_SILENT_WARM__('%s');";
    static final String PARK = "window.__SHORTS_FLOW_PARK_IN_CACHE__ && window.__SHORTS_FLOW_PARK_IN_CACHE__();";

    /** Two YouTube clips cached for the signed-in account, fetched from SitesServer, each playable by the native player. */
    static void cacheTwoClips(Context ctx) throws Exception {
        File clips = Files.createTempDirectory("clips").toFile();
        new File(clips, "youtube").mkdirs();
        for (int i = 1; i <= 2; i++) {
            // Two zero-filled files of 2000 and 4000 bytes, named youtube_clip_1 and
            // youtube_clip_2.
            Files.write(new File(clips, "youtube/youtube_clip_" + i + ".mp4").toPath(), new byte[2000 * i]);
        }
        SitesServer sites = new SitesServer(0, clips);
        // The system property points site URLs at this server only while the prefetch runs. The
        // finally block clears it and stops the server even if the prefetch fails.
        System.setProperty(Platform.SITES_PROPERTY, sites.baseUrl());
        try {
            EngineTest.signIn(ctx, Platform.YOUTUBE);
            AppSettings.prefetchAll(ctx, null);
        } finally {
            System.clearProperty(Platform.SITES_PROPERTY);
            sites.stop();
        }
        for (CachedMediaItem item : AppSettings.CACHED_ITEMS.values()) {
            // Each cached file is registered with ShadowMediaPlayer as 2000 ms of media, so the
            // native player can prepare it.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new File(AppSettings.mediaDir(ctx), item.fileName).getAbsolutePath()),
                    new ShadowMediaPlayer.MediaInfo(2000, 0));
        }
    }

    @Test
    public void cachedClipsPlayAtOnceAndShowingOverlaysOffersLiveView() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        cacheTwoClips(ctx);
        MainActivity activity = openFeed("youtube", 6).get();
        PooledWebView page = activity.webView;
        // With "Preload feeds" off the page keeps playing.
        activity.preloadFeeds = false;
        report(activity, CLIP, "A clip", "", true, 40000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // With preloading off, two seconds pass without a switch to cached playback.
        assertFalse(activity.isRefreshing);

        activity.preloadFeeds = true;
        String url = "https://m.youtube.com/shorts/bbbbbbbbbbb";
        report(activity, url, "B clip", "", true, 40000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // The switch is prepared off the main thread. This loop polls for up to 500 × 10 ms = 5 s
        // and runs the main looper on each turn, so posted results are applied.
        for (int i = 0; i < 500 && !activity.isRefreshing; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The cached clips play in the native player while the page warms silently.
        assertTrue(activity.isRefreshing);
        // The page is sent the reported URL to warm silently, is parked, and is hidden at alpha 0
        // while the native player plays.
        assertEquals(String.format(WARM, url), shadowOf(page).getLastEvaluatedJavascript());
        assertTrue(page.parkedInPool);
        assertEquals(0f, page.getAlpha(), 0f);
        PlayerController player = activity.getOverlayViews();
        // Both cached clips are queued in the native player.
        assertEquals(2, player.items.size());
        MediaInfo shown = player.currentMedia();

        // Overlays are hidden; showing them asks to go live, and "don't show again" is kept.
        activity.overlaysButton.performClick();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        View decor = prompt.getWindow().getDecorView();
        assertTrue(prompt.isShowing());
        assertTrue(TestViews.find(decor, "Switch to Live View?") != null);
        ((CheckBox) TestViews.find(decor, "I understand, don't show this again")).performClick();
        prompt.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prompt.isShowing());
        assertTrue(activity.getPrefs().getBoolean("live_overlay_switch_prompt_dismissed", false));
        // Going live ends cached playback and clears the hidden-overlay and dialog flags.
        assertFalse(activity.isRefreshing || activity.hideOverlays || activity.dialogShowing);
        // The live page loads the clip the native player was showing.
        assertEquals(shown.url, shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void overlaysToggleFlipsUnlessCachedPlaybackCanGoLive() {
        MainActivity activity = openFeed("youtube", 6).get();
        activity.overlaysButton.performClick();
        assertEquals("Video overlays shown", ShadowToast.getTextOfLatestToast());
        // The first press shows overlays, saves false and pushes the new settings into the page.
        assertTrue(lastScript(activity), lastScript(activity).contains("\"hide_overlays\":false"));
        assertFalse(activity.getPrefs().getBoolean("hide_overlays", true));
        activity.overlaysButton.performClick();
        assertEquals("Video overlays hidden", ShadowToast.getTextOfLatestToast());

        // Cached playback once "don't show this again" was ticked: straight to Live View, no prompt.
        activity.getPrefs().edit().putBoolean("live_overlay_switch_prompt_dismissed", true).commit();
        report(activity, CLIP, "A clip", "", true, 40000);
        MediaInfo clip = new MediaInfo("k", "youtube", "t", "https://m.youtube.com/shorts/ddddddddddd", "ddddddddddd", "c", new File("x.mp4"), 1000L);
        // The task takes its clip list wrapped in a Kotlin ObjectRef.
        Ref.ObjectRef clips = new Ref.ObjectRef();
        clips.element = new ArrayList<>(Collections.singletonList(clip));
        // Run on the calling thread, the task puts the activity into cached playback.
        new ClipBackgroundTask(activity, activity.currentPageKey, CLIP, clips, activity.currentSource, "").run();
        assertTrue(activity.isRefreshing);
        activity.overlaysButton.performClick();
        // Because the prompt was dismissed earlier, no dialog appears and the switch to live
        // happens directly.
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertFalse(activity.isRefreshing);
        assertEquals(clip.url, shadowOf(activity.webView).getLastLoadedUrl());

        // An offline session only shows or hides the clip's info.
        new PlaybackStartTask(activity, new ArrayList<>(Collections.singletonList(clip)), new ArrayList<>(), Platform.YOUTUBE,
                new ArrayList<>(), Collections.emptyMap(), false, null).run();
        // In an offline session the overlays button only toggles this info view's visibility.
        TextView info = activity.getOverlayViews().infoView;
        activity.overlaysButton.performClick();
        assertEquals("Offline info hidden", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, info.getVisibility());
        activity.overlaysButton.performClick();
        assertEquals("Offline info shown", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, info.getVisibility());
    }

    @Test
    public void aClipWatchedBeforeIsSkippedWhileSkipWatchedIsOn() {
        RuntimeEnvironment.getApplication().getSharedPreferences("shorts_flow_prefs", 0).edit().putBoolean("skip_watched_videos", true).commit();
        MainActivity activity = openFeed("youtube", 6).get();
        String a = "https://m.youtube.com/shorts/eeeeeeeeeee";
        String b = "https://m.youtube.com/shorts/fffffffffff";
        // Each report is preceded by the "0" marker. Only the third report, a seen again, leads to
        // NEXT.
        for (String url : new String[]{a, b, a}) {
            activity.webView.evaluateJavascript("0", null);
            report(activity, url, "A clip", "", true, 40000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        assertEquals(NEXT, lastScript(activity));
        // With skipping off, the already watched b stays on screen, and the last script is still
        // the "0" marker.
        activity.skipWatchedVideos = false;
        activity.webView.evaluateJavascript("0", null);
        report(activity, b, "A clip", "", true, 40000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("0", lastScript(activity));
    }

    @Test
    public void pagesAreParkedAndResumedAcrossNetworksHomeAndTheEnableSwitch() {
        MainActivity activity = openFeed("youtube,tiktok", 6).get();
        PooledWebView youtube = activity.webView;
        // Menu entry 9 opens TikTok and parks the YouTube page, hiding it.
        new MainMenuClickListener(activity, (byte) 9).onClick(null);
        PooledWebView tiktok = activity.webView;
        assertTrue(youtube.parkedInPool && youtube.getVisibility() == View.GONE);
        assertEquals(PARK, shadowOf(youtube).getLastEvaluatedJavascript());

        // Back to YouTube: its page comes back from the pool, the TikTok page is parked.
        new MainMenuClickListener(activity, (byte) 6).onClick(null);
        // The pool returns the same WebView instance rather than creating a new one.
        assertSame(youtube, activity.webView);
        assertFalse(youtube.parkedInPool || youtube.getVisibility() != View.VISIBLE);
        assertTrue(tiktok.parkedInPool);

        // The enable switch is saved and re-applied to the page on screen.
        activity.enabledButton.performClick();
        assertEquals("Auto skip off", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.getPrefs().getBoolean("enabled", true));
        // The new settings are sent to the page on screen.
        assertTrue(lastScript(activity), lastScript(activity).contains("\"enabled\":false"));

        // Home pauses and parks the page; the switch then leaves it parked.
        activity.binding.closeIcon.performClick();
        // Home pauses the page and parks it in the pool.
        assertTrue(activity.atHome && youtube.parkedInPool);
        assertEquals(PARK, shadowOf(youtube).getLastEvaluatedJavascript());
        assertEquals("Choose a network to start watching", activity.binding.descriptionText.getText().toString());
        activity.enabledButton.performClick();
        assertEquals("Auto skip on", ShadowToast.getTextOfLatestToast());
        // At home the switch is saved, but nothing is sent to the parked page: its last script is
        // still the park call and it stays hidden.
        assertEquals(PARK, shadowOf(youtube).getLastEvaluatedJavascript());
        assertEquals(View.GONE, youtube.getVisibility());
    }
}
