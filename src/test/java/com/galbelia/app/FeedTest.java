package com.galbelia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

import unnamed.SessionCallback;
import unnamed.SettingsClickListener;

/** J4 and J14: the feed in a pooled WebView, its page hooks and bridge, auto-skip, seek, share and copy. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {
    @After
    public void forgetService() {
        BackgroundMediaService.instance = null;
    }

    static final String NEXT = "window.__SHORTS_FLOW_NEXT__ && window.__SHORTS_FLOW_NEXT__();";
    static final String PAUSE = "window.__SHORTS_FLOW_PAUSE_VIDEO__ && window.__SHORTS_FLOW_PAUSE_VIDEO__();";
    static final String CLIP = "https://m.youtube.com/shorts/abcdefghijk";

    /** A guest account and a validated network; the main screen comes up and the menu opens the network (entry 6 + index). */
    static ActivityController<MainActivity> openFeed(String network, int menuEntry, String... prefs) {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("shorts_flow_multi_accounts", 0).edit().putString("accounts_json",
                "[{\"id\":\"g1\",\"network\":\"" + network + "\",\"profileName\":\"Default\",\"isGuest\":true}]").commit();
        for (int i = 0; i < prefs.length; i += 2) {
            app.getSharedPreferences("shorts_flow_prefs", 0).edit().putString(prefs[i], prefs[i + 1]).commit();
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        new SettingsClickListener(activity, (byte) menuEntry).onClick(null);
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** What the page's reporter sends through the bridge for a clip. */
    static void report(MainActivity activity, String url, String title, String lang, boolean playing, long duration) {
        MainActivity.ShortsJsBridge bridge = (MainActivity.ShortsJsBridge) shadowOf(activity.webView).getJavascriptInterface("ShortsFlowBridge");
        bridge.postState("{\"url\":\"" + url + "\",\"title\":\"" + title + "\",\"lang\":\"" + lang + "\",\"playing\":" + playing
                + ",\"position\":" + duration / 4 + ",\"duration\":" + duration + "}");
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
        web.getLastEvaluatedJavascriptCallback().onReceiveValue("1");
        String script = web.getLastEvaluatedJavascript();
        for (String hook : new String[]{"ENTER_SILENT_WARM", "PARK_IN_CACHE", "PAUSE_VIDEO", "SEEK_RATIO", "SET_SCREEN_LOCKED"}) {
            assertTrue(hook, script.contains("w.__SHORTS_FLOW_" + hook + "__=function"));
        }
        assertTrue(script, script.contains("\"delay_ms\":200") && script.contains("\"user_muted\":false"));

        report(activity, "https://www.tiktok.com/@a/video/123456789", "A clip", "", true, 40000);
        assertEquals("A clip", activity.binding.titleText.getText().toString());
        assertEquals("123456789", activity.currentVideoId);
        assertEquals(25, activity.binding.progressBar.getProgress());
        assertEquals("Pause", activity.binding.primaryButton.getText().toString());

        activity.nextButton.performClick();
        assertEquals(NEXT, lastScript(activity));
        activity.binding.primaryButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PAUSE, lastScript(activity));
        assertEquals("Play", activity.binding.primaryButton.getText().toString());
        activity.binding.primaryButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("window.__SHORTS_FLOW_PLAY_VIDEO__ && window.__SHORTS_FLOW_PLAY_VIDEO__();", lastScript(activity));
        assertEquals("Pause", activity.binding.primaryButton.getText().toString());
    }

    @Test
    public void clipsOutsideTheKeptLanguagesAreSkipped() {
        MainActivity activity = openFeed("youtube", 6, "preferred_languages_csv", "en").get();
        report(activity, CLIP, "This is the best thing that you will see today", "", true, 40000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(NEXT.equals(lastScript(activity)));
        report(activity, "https://m.youtube.com/shorts/bbbbbbbbbbb", "Qué hacemos para los niños en la casa de los abuelos", "", true, 40000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(NEXT, lastScript(activity));
        // A declared language wins over the title.
        activity.webView.evaluateJavascript("0", null);
        report(activity, "https://m.youtube.com/shorts/ccccccccccc", "This is the best thing that you will see today", "es", true, 40000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(NEXT, lastScript(activity));
    }

    @Test
    public void aSeekFromTheMediaSessionIsSentAsARatioKeptShortOfTheEnd() {
        MainActivity activity = openFeed("youtube", 6).get();
        report(activity, CLIP, "A clip", "", true, 60000);
        SessionCallback session = new SessionCallback(Robolectric.setupService(BackgroundMediaService.class));
        session.onSeekTo(30000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("window.__SHORTS_FLOW_SEEK_RATIO__ && window.__SHORTS_FLOW_SEEK_RATIO__(0.5);", lastScript(activity));
        session.onSeekTo(90000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("window.__SHORTS_FLOW_SEEK_RATIO__ && window.__SHORTS_FLOW_SEEK_RATIO__(0.985);", lastScript(activity));
        session.onSeekTo(-500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("window.__SHORTS_FLOW_SEEK_RATIO__ && window.__SHORTS_FLOW_SEEK_RATIO__(0.0);", lastScript(activity));
        assertEquals(0L, activity.lastRefreshMillis2);
    }

    @Test
    public void shareAndCopyTakeTheClipLinkElseThePage() {
        MainActivity activity = openFeed("youtube", 6).get();
        activity.binding.shareIcon.performClick();
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(activity.webView.getUrl(), send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("YouTube Shorts", send.getStringExtra(Intent.EXTRA_SUBJECT));

        report(activity, CLIP, "A clip", "", true, 40000);
        activity.binding.shareIcon.performClick();
        send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(CLIP, send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("abcdefghijk", send.getStringExtra(Intent.EXTRA_SUBJECT));

        activity.binding.shareIcon.performLongClick();
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals("Video link", clipboard.getPrimaryClip().getDescription().getLabel().toString());
        assertEquals(CLIP, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Link copied", ShadowToast.getTextOfLatestToast());
    }
}
