package com.galbelia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.webkit.WebViewStartUpConfig;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import stubs.SignInStandIn;
import unnamed.AccountManager;
import unnamed.PairTaskRunnable;
import unnamed.PendingResultHandler;
import unnamed.Platform;
import unnamed.ProfileChromeClient;
import unnamed.ResultListener;
import unnamed.SyncAction;

/** The sign-in stand-in's answers as the app parses them, the WebView start-up and the profile fallback. */
@RunWith(RobolectricTestRunner.class)
public class SignInAndWebkitTest {
    /** Signs in with the stand-in answering as the settings say; returns the toast shown. */
    private static String signIn(MainActivity activity, SyncAction action, String result, String token) {
        setOrClear(SignInStandIn.RESULT, result);
        setOrClear(SignInStandIn.TOKEN, token);
        // Resetting the toasts means a null return means the answer showed no toast at all.
        ShadowToast.reset();
        activity.requestAuthorization(action, true);
        ShadowLooper.idleMainLooper();
        setOrClear(SignInStandIn.RESULT, null);
        setOrClear(SignInStandIn.TOKEN, null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static void setOrClear(String key, String value) {
        if (value == null) {
            // A null value is cleared rather than set, because `System.setProperty` throws on a
            // null value.
            System.clearProperty(key);
        } else {
            System.setProperty(key, value);
        }
    }

    @Test
    public void signInAnswersReachTheUserAsTheAppParsesThem() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SyncAction upload = SyncAction.UPLOAD_MANUAL;
        // "cancelled", codes 10 and 7, and an answer with no token each map to their own message.
        // After each failure no sync action is left pending.
        assertEquals("Google sign-in cancelled", signIn(activity, upload, "cancelled", null));
        assertEquals("OAuth Android Client ID not registered for this app (code 10).", signIn(activity, upload, "10", null));
        assertEquals("Network unavailable for Google sign-in.", signIn(activity, upload, "7", null));
        assertEquals("Google returned no access token", signIn(activity, upload, null, null));
        assertNull(activity.pendingSyncAction);
        // A token with no Drive action pending is taken quietly (with one, the Drive sync would start).
        assertNull(signIn(activity, null, null, "tok-1"));
    }

    @Test
    public void webViewStartUpShutsItsExecutorDown() throws Exception {
        // Built as GalbeLiaApp.onCreate builds its start-up step.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        WebViewStartUpConfig config = new WebViewStartUpConfig.Builder(executor).build();
        // The loop polls for up to 50 × 20 ms, about one second, idling the main looper each time
        // so any step posted to the main thread can run and finish the shutdown.
        executor.execute(new PairTaskRunnable(config, new ResultListener(executor, (byte) 2), (byte) 12));
        for (int i = 0; i < 50 && !executor.isShutdown(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(executor.isShutdown());
    }

    @Test
    public void profilesFallBackToTheGlobalCookieJarWithoutMultiProfile() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no multi-profile support, every profile name maps to the global cookie jar. So a
        // global `SID` cookie on youtube.com counts as a session for the guest profile.
        assertSame(CookieManager.getInstance(), AccountManager.cookieManagerFor("Default"));
        assertSame(CookieManager.getInstance(), AccountManager.cookieManagerFor("sf_youtube_guest"));
        CookieManager.getInstance().setCookie("https://www.youtube.com", "SID=x");
        assertTrue(AccountManager.hasSessionCookie(Platform.YOUTUBE, "sf_youtube_guest"));

        // A sign-in page's window.open: the popup WebView is shown in a dialog and handed back.
        Message message = Message.obtain(new Handler(Looper.getMainLooper()));
        // The transport is the slot through which `onCreateWindow` hands the popup WebView back to
        // the page's message.
        WebView.WebViewTransport transport = new WebView(activity).new WebViewTransport();
        message.obj = transport;
        // The popup runs JavaScript, refuses mixed content and is shown in the activity's
        // `dialog`.
        assertTrue(new ProfileChromeClient(activity, "sf_youtube_guest").onCreateWindow(null, false, true, message));
        WebView popup = transport.getWebView();
        assertNotNull(popup);
        assertTrue(popup.getSettings().getJavaScriptEnabled());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, popup.getSettings().getMixedContentMode());
        Dialog dialog = activity.dialog;
        assertTrue(dialog.isShowing());
        // The page's window.close dismisses the popup and lets the activity forget it.
        new ProfileChromeClient(activity, "sf_youtube_guest").onCloseWindow(popup);
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertNull(activity.dialog);
    }

    @Test
    public void aPendingResultMessageHandsTheResultToItsCallback() {
        Status[] heard = new Status[1];
        ResultCallback<Status> callback = result -> heard[0] = result;
        // What 1 with a `Pair` of callback and result makes the handler call the callback with
        // that same `Status`.
        new PendingResultHandler(Looper.getMainLooper(), (byte) 0).handleMessage(Message.obtain(null, 1, new Pair<>(callback, Status.RESULT_SUCCESS)));
        assertSame(Status.RESULT_SUCCESS, heard[0]);
    }
}
