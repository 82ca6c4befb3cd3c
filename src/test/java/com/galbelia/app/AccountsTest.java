/*
 * Exercises network sign-in and the per-network account list under Robolectric. The UI tests build
 * MainActivity, open the quick-switcher sheet through switcher, and finish sign-in with
 * signInPage. signInPage plants a session cookie in the shared CookieManager jar and fires the
 * login WebView's onPageFinished, so the app registers the account. Assertions read the activity's
 * AccountManager, the toasts and the "shorts_flow_multi_accounts" preferences, which hold the
 * accounts JSON and each network's active id. The remaining tests call AccountManager and
 * CompatHelper checks directly, or build an AccountManager over seeded preferences and cookies to
 * see what its constructor drops and writes back.
 */
package com.galbelia.app;

import static com.galbelia.app.TestViews.find;
import static com.galbelia.app.TestViews.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.espierto.galbelia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import unnamed.Account;
import unnamed.AccountManager;
import unnamed.CompatHelper;
import unnamed.Platform;

/** Network sign-in, several accounts per network, switching, removal, and their rules. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    /** Opens the quick switcher (the avatar) on a network's tab; returns the sheet. */
    private static Dialog switcher(MainActivity a, int tabId) {
        // The latest dialog is taken to be the sheet the avatar just opened, so nothing else may
        // open a dialog in between; clicking the tab selects the network whose buttons the caller
        // then looks up on this same sheet.
        a.binding.avatar.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(tabId).performClick();
        return sheet;
    }

    /** What the sign-in page does in a WebView: the session cookie lands in the jar, the page finishes. */
    private static void signInPage(MainActivity a, Platform p) {
        WebView page = a.loginWebView;
        // The sign-in button must already have loaded this network's sign-in URL into the login
        // WebView; otherwise the helper fails here.
        assertEquals(p.signInUrl, shadowOf(page).getLastLoadedUrl());
        // Only the first cookie URL and the first session cookie name are set, with the value s1;
        // that is enough for the app to see a signed-in session when the page finishes.
        CookieManager.getInstance().setCookie(p.cookieUrls.get(0), p.sessionCookieNames.get(0) + "=s1");
        shadowOf(page).getWebViewClient().onPageFinished(page, p.signInUrl);
        // Draining the main looper lets the toast and any follow-up dialog appear before the
        // caller checks them.
        idle();
    }

    @Test
    public void signInSwitchAndRemoveAccountsOfANetwork() {
        // setup() takes the activity through create, start, resume and visible; prefs is the store
        // the account state is written to.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        SharedPreferences prefs = a.getSharedPreferences("shorts_flow_multi_accounts", Context.MODE_PRIVATE);

        // Sign in to Instagram from the quick switcher.
        switcher(a, R.id.tabNetInstagram).findViewById(R.id.btnSwitchSignIn).performClick();
        signInPage(a, Platform.INSTAGRAM);
        assertEquals("Instagram (Account 1) connected", ShadowToast.getTextOfLatestToast());
        // The first account of a network is named "Account 1", as the toast shows; it is fetched
        // again after the profile report because the later assertions read the fields of whatever
        // activeAccount returns then.
        Account first = a.accountManager.activeAccount(Platform.INSTAGRAM);
        // The other Meta network is offered in the same browser session.
        Dialog offer = ShadowDialog.getLatestDialog();
        // The offer is an AppCompat AlertDialog, so its title is found by AppCompat's alertTitle
        // id; its positive button reuses loginWebView for the Facebook sign-in URL.
        assertEquals("Connect Facebook too?",
                ((TextView) offer.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        ((androidx.appcompat.app.AlertDialog) offer).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Platform.FACEBOOK.signInUrl, shadowOf(a.loginWebView).getLastLoadedUrl());
        // Cancelling the login dialog before any Facebook cookie lands must leave Facebook without
        // an account.
        a.loginDialog.cancel();
        idle();
        assertTrue(a.accountManager.accountsFor(Platform.FACEBOOK).isEmpty());

        // Its feed page reports the profile's name and avatar.
        TestViews.online(a);
        // The primary feed opens in activeWebView, whose JavaScript interface registered as
        // "ShortsFlowBridge" is how the page reports the profile.
        switcher(a, R.id.tabNetInstagram).findViewById(R.id.btnSwitchPrimaryFeed).performClick();
        MainActivity.ShortsJsBridge bridge =
                (MainActivity.ShortsJsBridge) shadowOf(a.activeWebView).getJavascriptInterface("ShortsFlowBridge");
        // A real-looking name and an https avatar are accepted; after idle they are on the active
        // account, and secondLabel shows "Instagram: <name>".
        bridge.reportProfile("Jane Doe", "https://cdn.example.org/jane.png");
        idle();
        first = a.accountManager.activeAccount(Platform.INSTAGRAM);
        assertEquals("Jane Doe", first.displayName);
        assertEquals("https://cdn.example.org/jane.png", first.avatarUrl);
        assertTrue(a.binding.secondLabel.getText().toString().contains("Instagram: Jane Doe"));

        // A second stored account (as a restored backup may hold): it opens the feed with itself.
        Account second = new Account("instagram_2", Platform.INSTAGRAM, "Default", "Account 2", null, false);
        // The account is added straight to the in-memory list without saving; startSessionFor
        // makes it current and writes its id under "active_instagram".
        a.accountManager.accounts.add(second);
        a.startSessionFor(second, Platform.INSTAGRAM);
        assertSame(second, a.currentAccount);
        assertEquals(second.id, prefs.getString("active_instagram", null));

        // Switch back to the first through its chip in the quick switcher.
        Dialog sheet = switcher(a, R.id.tabNetInstagram);
        // The chip is found by its display text inside the switcher's accounts container; clicking
        // it writes the first account's id back as active.
        find(sheet.findViewById(R.id.switcherAccountsContainer), "Jane Doe").performClick();
        assertEquals(first.id, prefs.getString("active_instagram", null));

        // Remove the second (on screen) from the accounts dialog: its row's "Sign out".
        sheet.findViewById(R.id.btnSwitchManageAccounts).performClick();
        // The row is the parent of the "Account 2" text and rows is that row's parent, kept so the
        // row count can be checked after removal.
        Dialog accounts = ShadowDialog.getLatestDialog();
        ViewGroup row = (ViewGroup) find(accounts.getWindow().getDecorView(), "Account 2").getParent();
        ViewGroup rows = (ViewGroup) row.getParent();
        // Signing out the account on screen clears currentSource and currentAccount while the
        // dialog stays open with one row. The saved JSON keeps the first account and its name but
        // not the second, and the active id still names the first.
        find(row, "Sign out").performClick();
        assertEquals("Account 2 signed out", ShadowToast.getTextOfLatestToast());
        assertNull(a.currentSource);
        assertNull(a.currentAccount);
        assertTrue(accounts.isShowing());
        assertEquals(1, rows.getChildCount());
        String stored = prefs.getString("accounts_json", "");
        assertTrue(stored.contains(first.id) && stored.contains("Jane Doe") && !stored.contains(second.id));
        assertEquals(first.id, prefs.getString("active_instagram", null));
        // Without separate WebView profiles, the shared jar's session cookie is expired.
        assertFalse(AccountManager.hasSessionCookie(Platform.INSTAGRAM, "Default"));
    }

    @Test
    public void withoutMultiProfileSigningInAgainUpdatesTheNetworksOneAccount() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        View signIn = switcher(a, R.id.tabNetYouTube).findViewById(R.id.btnSwitchSignIn);
        // A network that allows guests still offers Sign in while it has no account.
        assertTrue(signIn.isShown());
        signIn.performClick();
        signInPage(a, Platform.YOUTUBE);
        Account first = a.accountManager.activeAccount(Platform.YOUTUBE);
        // Add account on a network without separate profiles signs in again into the same jar. The
        // toast still says "Account 1", and the network's list is exactly the one earlier account.
        switcher(a, R.id.tabNetYouTube).findViewById(R.id.btnSwitchAddAccount).performClick();
        signInPage(a, Platform.YOUTUBE);
        assertEquals("YouTube (Account 1) connected", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList(first), a.accountManager.accountsFor(Platform.YOUTUBE));
    }

    @Test
    public void placeholderNamesAndUnusableAvatarsAreRefused() {
        // Each value is passed as the assertion message, so a failure names the string that was
        // wrongly accepted.
        for (String name : new String[]{null, "  ", "Instagram", "Go to profile", "go to Jane", "Log in to see",
                "Jane &#039;", "Something went wrong", "Reels"}) {
            assertTrue(name, AccountManager.isPlaceholderName(name));
        }
        assertFalse(AccountManager.isPlaceholderName("Jane Doe"));

        // s100x136 is refused while s100x135 below is accepted, so this pair brackets the size
        // limit the avatar check keeps.
        for (String url : new String[]{"https://graph.facebook.com/4/picture", "https://x.fbcdn.net/v/p1080x430/a.jpg",
                "https://x.fbcdn.net/v/s100x136/a.jpg", "https://x.fbcdn.net/v/t39.30808-6/s480x480/a.jpg"}) {
            assertTrue(url, AccountManager.isUnusableAvatarUrl(url));
        }
        for (String url : new String[]{"https://x.fbcdn.net/v/s100x135/a.jpg", "https://x.fbcdn.net/v/t39.30808-6/s160x160/a.jpg",
                "https://yt3.ggpht.com/a.jpg"}) {
            assertFalse(url, AccountManager.isUnusableAvatarUrl(url));
        }

        // The page's report: a sane name and an https avatar replace the stored ones, others don't.
        AccountManager manager = new AccountManager(RuntimeEnvironment.getApplication());
        // updateAccount takes network, profile, name and avatar and returns whether the stored
        // account changed.
        manager.accounts.add(new Account("yt_1", Platform.YOUTUBE, "Default", "Account 1", null, false));
        // "Watch" with an http avatar is refused, and so is a 37-character name with a
        // graph.facebook.com avatar. " Jane " is trimmed to "Jane" and taken with its https
        // avatar. The result equals a freshly built Account, so Account equality compares field
        // values.
        assertFalse(manager.updateAccount(Platform.YOUTUBE, "Default", "Watch", "http://yt3.ggpht.com/a.jpg"));
        assertFalse(manager.updateAccount(Platform.YOUTUBE, "Default", "x".repeat(37), "https://graph.facebook.com/a"));
        assertTrue(manager.updateAccount(Platform.YOUTUBE, "Default", " Jane ", "https://yt3.ggpht.com/a.jpg"));
        assertEquals(new Account("yt_1", Platform.YOUTUBE, "Default", "Jane", "https://yt3.ggpht.com/a.jpg", false),
                manager.activeAccount(Platform.YOUTUBE));
    }

    @Test
    public void signInPagesAreRecognised() {
        // Login, one-tap, checkpoint, save-device, Google sign-in, YouTube consent and TikTok
        // login/verify pages all count as sign-in pages, while feeds and reels pages do not.
        for (String url : new String[]{"https://www.instagram.com/accounts/login/?next=/reels/",
                "https://www.instagram.com/accounts/onetap/", "https://m.facebook.com/checkpoint/1501092823525282/",
                "https://m.facebook.com/login/save-device/", "https://accounts.google.com/v3/signin",
                "https://consent.youtube.com/m?continue=x", "https://www.tiktok.com/login/phone-or-email",
                "https://www.tiktok.com/verify?x=1"}) {
            assertTrue(url, CompatHelper.isSignInUrl(url));
        }
        for (String url : new String[]{null, "", "https://m.youtube.com/shorts/abc", "https://www.tiktok.com/foryou",
                "https://www.instagram.com/reels/Cx1/"}) {
            assertFalse(url, CompatHelper.isSignInUrl(url));
        }
    }

    @Test
    public void storedAccountsWithoutASessionAreDroppedAndPlaceholdersCleaned() {
        // Three accounts are seeded: Instagram with a placeholder name and a graph avatar,
        // Facebook marked active, and a TikTok guest. Only Instagram gets a non-empty session
        // cookie; YouTube's SID is an empty quoted value and Facebook's xs is empty.
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("shorts_flow_multi_accounts", Context.MODE_PRIVATE);
        prefs.edit().putString("accounts_json", "["
                + "{\"id\":\"ig_1\",\"network\":\"instagram\",\"profileName\":\"Default\",\"displayName\":\"Go to profile\","
                + "\"avatarUrl\":\"https://graph.facebook.com/1/picture\",\"isGuest\":false},"
                + "{\"id\":\"fb_1\",\"network\":\"facebook\",\"profileName\":\"Default\",\"displayName\":\"Jo\",\"isGuest\":false},"
                + "{\"id\":\"tiktok_guest\",\"network\":\"tiktok\",\"profileName\":\"Default\",\"displayName\":\"Guest\",\"isGuest\":true}]")
                .putString("active_facebook", "fb_1").commit();
        CookieManager cookies = CookieManager.getInstance();
        cookies.setCookie(Platform.INSTAGRAM.cookieUrls.get(0), "sessionid=s1");
        cookies.setCookie(Platform.YOUTUBE.cookieUrls.get(1), "SID=\"\"");
        cookies.setCookie(Platform.FACEBOOK.cookieUrls.get(1), "xs=");

        // The constructor keeps Instagram, resetting its name to "Account 1" and its avatar to
        // null, and keeps the guest. It drops Facebook and its active id, and creates nothing for
        // YouTube's empty SID.
        AccountManager manager = new AccountManager(app);
        assertEquals(2, manager.accounts.size());
        assertEquals(new Account("ig_1", Platform.INSTAGRAM, "Default", "Account 1", null, false), manager.accounts.get(0));
        assertTrue(manager.accounts.get(1).isGuest);
        assertNull(manager.activeAccount(Platform.FACEBOOK));
        assertTrue(manager.accountsFor(Platform.YOUTUBE).isEmpty());

        // The cleaned list was written back; a Default-jar session of a network with no account
        // becomes its "<key>_default" account.
        assertFalse(prefs.getString("accounts_json", "").contains("Go to profile"));
        // Once YouTube's second cookie URL carries a real SID, a new manager adds
        // "youtube_default" and stores it as YouTube's active account.
        cookies.setCookie(Platform.YOUTUBE.cookieUrls.get(1), "SID=s2");
        manager = new AccountManager(app);
        assertEquals("youtube_default", manager.activeAccount(Platform.YOUTUBE).id);
        assertEquals("youtube_default", prefs.getString("active_youtube", null));
    }
}
