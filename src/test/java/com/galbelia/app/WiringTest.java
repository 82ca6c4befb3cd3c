package com.galbelia.app;

import static com.galbelia.app.TestViews.await;
import static com.galbelia.app.TestViews.find;
import static com.galbelia.app.TestViews.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import stubs.SignInStandIn;
import unnamed.AppSettings;
import unnamed.CacheStatusEntry;
import unnamed.CachedMediaItem;
import unnamed.CachedPage;
import unnamed.MediaIdSets;
import unnamed.PairTaskRunnable;
import unnamed.Platform;
import unnamed.ReadyState;

/** What MainActivity starts and hands on: home cards, the sync card's delete, cache rows, playback records, bridge. */
@RunWith(RobolectricTestRunner.class)
public class WiringTest {
    private HttpServer server;

    @After
    public void tearDown() {
        System.clearProperty(Platform.SITES_PROPERTY);
        System.clearProperty(SignInStandIn.RESULT);
        if (server != null) {
            server.stop(0);
        }
    }
    private static MainActivity start(String accountsJson) {
        RuntimeEnvironment.getApplication().getSharedPreferences("shorts_flow_multi_accounts", Context.MODE_PRIVATE)
                .edit().putString("accounts_json", accountsJson).commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String card(MainActivity a, Platform p) {
        return ((TextView) ((ViewGroup) a.accountCards.getChildAt(p.ordinal())).getChildAt(0)).getText().toString();
    }

    /** A complete cached clip of youtube/Default in the engine's index, with its file. */
    private static CachedMediaItem cacheClip(Context app, String id) throws Exception {
        File dir = AppSettings.mediaDir(app);
        Files.write(new File(dir, id + ".mp4").toPath(), new byte[2048]);
        long now = System.currentTimeMillis();
        CachedMediaItem item = new CachedMediaItem("youtube:" + id, null, "youtube", "Default", "https://m.youtube.com/shorts/" + id,
                id, "https://cdn/" + id, "video/mp4", id + ".mp4", 2048L, 2048L, true, true, now, now, false, 0L, 0, 1000L,
                "Clip " + id, "Ann", "");
        synchronized (AppSettings.LOCK) {
            AppSettings.CACHED_ITEMS.put(item.key, item);
        }
        return item;
    }

    private static final String YOUTUBE_ACCOUNT = "[{\"id\":\"y1\",\"network\":\"youtube\",\"profileName\":\"Default\",\"displayName\":\"Ann\",\"isGuest\":false}]";

    @Test
    public void homeCardsShowEachNetworksAccountAndATapOpensItsAccountPopup() {
        CookieManager.getInstance().setCookie("https://www.instagram.com", "sessionid=s1");
        MainActivity a = start("[{\"id\":\"i1\",\"network\":\"instagram\",\"profileName\":\"p1\",\"displayName\":\"Ann\"},"
                + "{\"id\":\"i2\",\"network\":\"instagram\",\"profileName\":\"p2\",\"displayName\":\"Bob\"}]");
        assertTrue(card(a, Platform.INSTAGRAM).startsWith("Instagram\nAnn"));
        assertEquals("YouTube\nNot connected", card(a, Platform.YOUTUBE));
        a.accountCards.getChildAt(Platform.INSTAGRAM.ordinal()).performClick();
        idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView();
        assertEquals("+ Add account", ((MenuItem) list.getAdapter().getItem(2)).getTitle().toString());
        list.performItemClick(null, 1, 1);
        idle();
        assertTrue(card(a, Platform.INSTAGRAM).startsWith("Instagram\nBob"));
        // "Manage accounts": tapping an account's name picks it; both accounts stay.
        a.accountCards.getChildAt(Platform.INSTAGRAM.ordinal()).performClick();
        idle();
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, 3, 1001);
        idle();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Ann").performClick();
        idle();
        assertTrue(card(a, Platform.INSTAGRAM).startsWith("Instagram\nAnn"));
        assertEquals(2, a.accountManager.accountsFor(Platform.INSTAGRAM).size());
    }

    @Test
    public void deleteCloudBackupAsksFirstThenAsksGoogleToDisconnect() {
        MainActivity a = start(null);
        a.showSettings(true);
        Dialog sheet = ShadowDialog.getLatestDialog();
        find(sheet.getWindow().getDecorView(), "Delete cloud backup").performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Delete cloud backup?", ((TextView) confirm.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // Play services refuses the authorize request: the refusal is what the user is told.
        System.setProperty(SignInStandIn.RESULT, "10");
        confirm.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("OAuth Android Client ID not registered for this app (code 10).", ShadowToast.getTextOfLatestToast());
        assertTrue(sheet.isShowing());
    }

    @Test
    public void engineUpdatesDriveTheCacheStatusAndAFinishedFetchTheProgressRow() throws Exception {
        CookieManager.getInstance().setCookie(Platform.YOUTUBE.cookieUrls.get(0), "SID=s1");
        MainActivity a = start(YOUTUBE_ACCOUNT);
        await(() -> a.cacheStatusText.startsWith("Auto"));
        assertEquals("Auto • 0 (0 new)", a.cacheStatusText);
        // The engine cached a clip and publishes its index: the status row and the network's card follow.
        cacheClip(a, "abc");
        AppSettings.publishUpdate();
        await(() -> a.cacheStatusText.equals("Auto • 1 (1 new)"));
        assertTrue(a.binding.trailingText.getText().toString(), a.binding.trailingText.getText().toString().startsWith("1 offline (1 new)"));
        assertTrue(card(a, Platform.YOUTUBE), card(a, Platform.YOUTUBE).startsWith("YouTube\nAnn • 1 offline (1 new)"));
        // Background pre-fetch switched off (its setting publishes too).
        AppSettings.INSTANCE.setEnabled(a, false);
        await(() -> a.cacheStatusText.equals("Off"));
        assertTrue(a.binding.trailingText.getText().toString().startsWith("Cache off • 1 offline"));

        // Fetch now from the Auto cache screen: the run ends at once (pre-fetch off) and the progress row shows its end.
        a.binding.trailingIcon.performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Fetch Fresh Now").performClick();
        assertEquals("Fetching videos…", a.binding.detailText.getText().toString());
        await(() -> !a.cacheFetchActive);
        assertTrue(a.binding.detailText.getText().toString(), a.binding.detailText.getText().toString().startsWith("Offline: 1 clips"));
        assertEquals(100, ((LinearProgressIndicator) a.cacheProgressRow.first).getProgress());
        // A little later the row is back to rest.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("Cache", a.binding.detailText.getText().toString());
        assertEquals(View.GONE, ((View) a.cacheProgressRow.first).getVisibility());
    }

    @Test
    public void aFinishedFetchThatAddedNothingNamesTheNetworkStillToDo() throws Exception {
        CookieManager.getInstance().setCookie(Platform.YOUTUBE.cookieUrls.get(0), "SID=s1");
        MainActivity a = start(YOUTUBE_ACCOUNT);
        // A clip of an earlier run is cached; this run found the session expired.
        cacheClip(a, "abc");
        AppSettings.STATUS_MAP.put("youtube", new CacheStatusEntry("youtube", ReadyState.UNAUTHENTICATED, "Session expired — sign in again", 0, 0, 0L));
        new PairTaskRunnable(a, a.cacheProgressRow, (byte) 5).run();
        idle();
        assertEquals("YouTube: Session expired — sign in again (tap for details)", ((TextView) a.cacheProgressRow.fifth).getText().toString());
    }

    @Test
    public void aPlayedClipIsRecordedAndCachedClipsTakeOverWhileThePageWarmsAndParks() throws Exception {
        CookieManager.getInstance().setCookie(Platform.YOUTUBE.cookieUrls.get(0), "SID=s1");
        MainActivity a = start(YOUTUBE_ACCOUNT);
        CachedMediaItem playing = cacheClip(a, "aaaaaaaaaaa");
        cacheClip(a, "bbbbbbbbbbb");
        // Its feed from the quick switcher.
        TestViews.online(a);
        a.binding.avatar.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(com.espierto.galbelia.R.id.tabNetYouTube).performClick();
        sheet.findViewById(com.espierto.galbelia.R.id.btnSwitchPrimaryFeed).performClick();
        idle();
        String page = a.currentPageKey;
        MainActivity.ShortsJsBridge bridge = (MainActivity.ShortsJsBridge) shadowOf(a.webView).getJavascriptInterface("ShortsFlowBridge");
        bridge.postState("{\"url\":\"" + playing.pageUrl + "\",\"title\":\"Clip\",\"playing\":true}");
        idle();
        // The clip played: its cached copy counts as watched.
        await(() -> playing.watched);
        // The preload check finds the account's other cached clip: the native player goes on with it
        // and the page warms silently behind.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        await(() -> a.isRefreshing);
        assertFalse(a.getOverlayViews().pausedByUser);
        assertEquals("window.__SHORTS_FLOW_ENTER_SILENT_WARM__ && window.__SHORTS_FLOW_ENTER_SILENT_WARM__('" + playing.pageUrl + "');",
                shadowOf(a.webView).getLastEvaluatedJavascript());
        // The hidden page asks to be parked.
        bridge.requestPark();
        idle();
        CachedPage entry = a.cacheEntries.get(page);
        assertTrue(entry.parked);
        assertEquals("window.__SHORTS_FLOW_PARK_IN_CACHE__ && window.__SHORTS_FLOW_PARK_IN_CACHE__();",
                shadowOf(a.webView).getLastEvaluatedJavascript());
    }

    @Test
    public void theInjectedPageScriptCallsTheBridgeAndNotInterestedSkipsTheClip() {
        MainActivity a = FeedTest.openFeed("tiktok", 9).get();
        shadowOf(a.webView).getWebViewClient().onPageFinished(a.webView, shadowOf(a.webView).getLastLoadedUrl());
        shadowOf(a.webView).getLastEvaluatedJavascriptCallback().onReceiveValue("1");
        String script = FeedTest.lastScript(a);
        for (String call : new String[]{"b.postState(", "b.reportProfile(n,s)", "b.requestPark()", "b.excludeVideo("}) {
            assertTrue(call, script.contains(call));
        }
        MainActivity.ShortsJsBridge bridge = (MainActivity.ShortsJsBridge) shadowOf(a.webView).getJavascriptInterface("ShortsFlowBridge");
        bridge.excludeVideo("123456789");
        idle();
        assertTrue(MediaIdSets.excludedIds.contains("tiktok:123456789"));
        assertEquals(FeedTest.NEXT, FeedTest.lastScript(a));
    }

    @Test
    public void aNewAccountTakesItsNameFromItsProfilePage() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        String[] language = new String[1];
        server.createContext("/m.facebook.com/4242", ex -> {
            language[0] = ex.getRequestHeaders().getFirst("Accept-Language");
            byte[] page = "<meta property=\"og:title\" content=\"Ann Lee\">".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, page.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(page);
            }
        });
        server.start();
        System.setProperty(Platform.SITES_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        RuntimeEnvironment.getApplication().getSharedPreferences("shorts_flow_prefs", 0).edit()
                .putString("preferred_languages_csv", "de").commit();
        MainActivity a = start(null);
        MainActivity.switchProfile(a, Platform.FACEBOOK, null, null, 6);
        // The sign-in page: the session cookies (c_user names the user) land in the jar.
        CookieManager.getInstance().setCookie(Platform.FACEBOOK.cookieUrls.get(0), "c_user=4242");
        CookieManager.getInstance().setCookie(Platform.FACEBOOK.cookieUrls.get(0), "xs=s1");
        shadowOf(a.loginWebView).getWebViewClient().onPageFinished(a.loginWebView, Platform.FACEBOOK.signInUrl);
        idle();
        assertEquals("Facebook (Account 1) connected", ShadowToast.getTextOfLatestToast());
        await(() -> card(a, Platform.FACEBOOK).startsWith("Facebook\nAnn Lee"));
        assertEquals("Ann Lee", a.accountManager.activeAccount(Platform.FACEBOOK).displayName);
        assertEquals("de-DE", language[0]);
    }
}
