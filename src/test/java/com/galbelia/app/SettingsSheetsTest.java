/*
 * Drives `MainActivity`'s settings menu the way a user would and checks what lands in the
 * `shorts_flow_prefs` file, the activity's fields, toasts and dialogs. Each sheet is reached by
 * clicking the secondary button and then a menu row, with rows found by their visible text through
 * `TestViews`. `signIn` plants a session cookie so that a network counts as signed in; tests that
 * need one must call it before building the activity. Timers are checked by advancing the main
 * looper's clock, and `row` reaches the view whose selected state and alpha mark the current
 * choice or a locked one.
 */
package com.galbelia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import com.espierto.galbelia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.Arrays;
import java.util.LinkedHashSet;

import unnamed.BackgroundPlayMode;
import unnamed.Load;
import unnamed.Platform;

/** The settings sheets (theme, languages, sleep timer, legal) and the settings kept in the prefs. */
@RunWith(RobolectricTestRunner.class)
public class SettingsSheetsTest {

    /**
     * Fetched on each call, so reads after an activity's save see the current file.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("shorts_flow_prefs", 0);
    }

    /** What a network's sign-in page leaves behind: a session cookie in the default profile. */
    private static void signIn() {
        // Sets the cookie for the first URL of that platform in the global `CookieManager`, which
        // profile lookups fall back to here.
        CookieManager.getInstance().setCookie(Platform.INSTAGRAM.cookieUrls.get(0), "sessionid=s1");
    }

    /** Opens the settings menu with the main settings button and taps one of its rows. */
    private static Dialog openFromMenu(MainActivity activity, String row) {
        // The menu opens as a dialog. After the row's tap, the latest dialog is the sheet that row
        // opened.
        activity.binding.secondaryButton.performClick();
        tap(ShadowDialog.getLatestDialog(), row);
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the row of the dialog that shows the text. */
    private static void tap(Dialog dialog, String text) {
        View view = TestViews.find(dialog.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        // The matched text is often a child label with no listener, so this climbs to the nearest
        // ancestor that handles clicks. The loop assumes such an ancestor exists.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Runs the work that the click posts, such as dismissing the sheet or recreating the
        // activity, before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    private static View row(Dialog dialog, String text) {
        View view = TestViews.find(dialog.getWindow().getDecorView(), text);
        // The row container sits two levels above its label. The selected state and the dimming
        // alpha are set on that container.
        return (View) view.getParent().getParent();
    }

    /**
     * Being signed in lets the sheet accept Dark. The tap closes the sheet, saves mode 2 with the
     * after-login flag, sets the night mode and recreates the activity, so `controller.get()`
     * returns a new instance that read mode 2.
     */
    @Test
    public void themeChoiceIsSavedAndAppliedByRecreatingTheScreen() {
        signIn();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        Dialog sheet = openFromMenu(activity, "Theme");
        assertTrue(row(sheet, "Light").isSelected());
        tap(sheet, "Dark");

        assertFalse(sheet.isShowing());
        assertEquals(2, prefs().getInt("theme_mode", 1));
        assertTrue(prefs().getBoolean("theme_chosen_after_login", false));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertNotSame(activity, controller.get());
        assertEquals(2, controller.get().themeMode);
    }

    @Test
    public void pickedLanguagesAreSavedAndReadBack() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog sheet = openFromMenu(activity, "Languages");
        // Spanish is tapped before English, yet the saved list is "en,es", so the stored order is
        // not the order of the taps.
        tap(sheet, "Spanish");
        tap(sheet, "English");
        assertEquals("en,es", prefs().getString("preferred_languages_csv", null));
        tap(sheet, "Done");
        assertFalse(sheet.isShowing());

        // A fresh activity reads the CSV back into `preferredLanguages` and marks only those rows
        // as selected.
        MainActivity reopened = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(new LinkedHashSet<>(Arrays.asList(Load.ENGLISH, Load.SPANISH)), reopened.preferredLanguages);
        sheet = openFromMenu(reopened, "Languages");
        assertTrue(row(sheet, "Spanish").isSelected());
        assertFalse(row(sheet, "French").isSelected());

        // Reset stores an empty string rather than removing the key, and clears the selection in
        // the open sheet.
        tap(sheet, "Reset to defaults");
        assertEquals("", prefs().getString("preferred_languages_csv", null));
        assertFalse(row(sheet, "Spanish").isSelected());
    }

    @Test
    public void theChosenLanguagesGoWithTheRequestsToTheNetworks() throws Exception {
        Context ctx = EngineTest.freshEngine();
        EngineTest.signIn(ctx, Platform.YOUTUBE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(openFromMenu(activity, "Languages"), "Spanish");
        activity.binding.cardView.performClick();
        activity.packDialog.fetchButton.performClick();
        TestViews.await(() -> activity.cacheStatusText.startsWith("Auto • 2"));
        assertEquals("es-ES", EngineTest.SITES.acceptLanguage);
    }

    /** A finger's tap on the view, as the screen hands it to the activity. */
    private static void touch(MainActivity activity, View view) {
        // Touches the centre of the view in window coordinates. Down and up go 50 ms apart through
        // `dispatchTouchEvent`, so any filter the activity applies to touches sees them, which
        // `performClick` would bypass.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void pocketModeIgnoresTouchesUntilBack() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Turning pocket mode on shows the unlock hint. A touch on the settings button then opens
        // no new dialog, and after back, the same touch does.
        Dialog menu = openFromMenu(activity, "Pocket mode");
        assertEquals("Pocket mode on: press back to unlock", ShadowToast.getTextOfLatestToast());
        touch(activity, activity.binding.secondaryButton);
        assertSame(menu, ShadowDialog.getLatestDialog());
        activity.onBackPressed();
        touch(activity, activity.binding.secondaryButton);
        assertNotSame(menu, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void sleepTimerPausesPlaybackAndBackgroundAudioAtExpiry() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Creates the background service so the activity has a service to notify at expiry.
        Robolectric.buildService(BackgroundMediaService.class).create();
        // Playing state plus `updateControlIcons` makes the primary button read "Pause" before the
        // timer starts.
        activity.isPlaying = true;
        activity.updateControlIcons();
        Dialog sheet = openFromMenu(activity, "Sleep timer");
        // Only the Languages sheet has a Done button.
        assertEquals(View.GONE, sheet.findViewById(R.id.submenuBtnDone).getVisibility());
        tap(sheet, "15 minutes");
        assertFalse(sheet.isShowing());
        // The menu reopened after the choice shows 15 minutes as selected.
        assertTrue(row(openFromMenu(activity, "Sleep timer"), "15 minutes").isSelected());

        Application app = RuntimeEnvironment.getApplication();
        // Clearing the recorded starts means the next started service is the one sent when the
        // timer fires.
        shadowOf(app).clearStartedServices();
        // At 14 minutes nothing has happened yet. At minute 15 playback stops, the button reads
        // "Play", the service is told it is paused, and the timer row returns to Off.
        ShadowLooper.idleMainLooper(14, TimeUnit.MINUTES);
        assertEquals("Pause", activity.binding.primaryButton.getText().toString());
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
        assertFalse(activity.isPlaying);
        assertEquals("Play", activity.binding.primaryButton.getText().toString());
        Intent service = shadowOf(app).getNextStartedService();
        assertTrue(service.getBooleanExtra("extra_paused", false));
        assertTrue(row(openFromMenu(activity, "Sleep timer"), "Off").isSelected());
    }

    @Test
    public void aLaterSleepTimerChoiceReplacesTheRunningOne() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.isPlaying = true;
        tap(openFromMenu(activity, "Sleep timer"), "30 minutes");
        // Off cancels the 30-minute timer, so playback still runs 31 minutes later.
        tap(openFromMenu(activity, "Sleep timer"), "Off");
        ShadowLooper.idleMainLooper(31, TimeUnit.MINUTES);
        assertTrue(activity.isPlaying);
        tap(openFromMenu(activity, "Sleep timer"), "15 minutes");
        // The 45-minute choice replaces the 15-minute one. Playback survives 16 minutes and stops
        // within the next 30 (46 in all).
        tap(openFromMenu(activity, "Sleep timer"), "45 minutes");
        ShadowLooper.idleMainLooper(16, TimeUnit.MINUTES);
        assertTrue(activity.isPlaying);
        ShadowLooper.idleMainLooper(30, TimeUnit.MINUTES);
        assertFalse(activity.isPlaying);
    }

    @Test
    public void darkAndAutoNeedASignedInNetwork() {
        // Dark is saved, but no network is signed in, so the sheet shows the unlock hint, marks
        // Light and dims Auto to 0.45 alpha.
        prefs().edit().putInt("theme_mode", 2).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog sheet = openFromMenu(activity, "Theme");
        assertNotNull(TestViews.find(sheet.getWindow().getDecorView(), "Sign in to a network to unlock Dark & Auto"));
        assertTrue(row(sheet, "Light").isSelected());
        assertEquals(0.45f, row(sheet, "Auto").getAlpha(), 0.01f);
        // Refused taps keep the sheet open and change neither the night mode nor the flag.
        tap(sheet, "Dark");
        assertEquals("Sign in to a network to switch to Dark mode", ShadowToast.getTextOfLatestToast());
        assertTrue(sheet.isShowing());
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        assertFalse(prefs().getBoolean("theme_chosen_after_login", false));

        // Signed in: every choice is open; a sign-out while the sheet is up still refuses Dark.
        signIn();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        sheet = openFromMenu(activity, "Theme");
        assertNotNull(TestViews.find(sheet.getWindow().getDecorView(), "Choose how GalbeLia looks"));
        assertEquals(1f, row(sheet, "Auto").getAlpha(), 0.01f);
        // Removing the cookies and rebuilding `accountManager` makes the open sheet see no
        // session. Auto is then refused with the dark-mode toast, the sheet closes, and the saved
        // mode 2 with its night mode stays.
        CookieManager.getInstance().removeAllCookies(null);
        activity.accountManager = new unnamed.AccountManager(activity);
        ShadowToast.reset();
        tap(sheet, "Auto");
        assertEquals("Sign in to a network to switch to Dark mode", ShadowToast.getTextOfLatestToast());
        assertFalse(sheet.isShowing());
        assertEquals(2, prefs().getInt("theme_mode", 1));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void settingsAreReadBackWithTheirDefaultsAndClamps() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Defaults with empty prefs: these switches start on and the next four start off.
        assertTrue(activity.enabled && activity.autoSkipAds && activity.noDubbing && activity.noSubtitles
                && activity.hideOverlays && activity.pipEnabled && activity.pauseComments && activity.wakeLock
                && activity.preloadFeeds && activity.backgroundAudio);
        assertFalse(activity.skipWatchedVideos || activity.offlineOnlyMode || activity.userMuted
                || activity.themeChosenAfterLogin);
        assertEquals(BackgroundPlayMode.HEADPHONES_ONLY, activity.backgroundPlayMode);
        // The mix of `Integer` and `Long` in this list matters because `equals` is type-sensitive,
        // so `delayMs` must be a long.
        assertEquals(Arrays.asList(0, 200L, 1, 0, 0), Arrays.asList(activity.offlinePackGb, activity.delayMs,
                activity.themeMode, activity.lockScreenPrivacy, activity.preferredLanguages.size()));

        // Upper clamps: 9 GB reads back as 4, 5000 ms as 2000 and privacy 7 as 2. " DE" is trimmed
        // and lowercased, while "xx" and the weighted "fr;q=0.8" are dropped.
        prefs().edit().clear().putInt("offline_pack_gb", 9).putLong("delay_ms", 5000L).putInt("theme_mode", 2)
                .putInt("lock_screen_privacy", 7).putBoolean("bg_audio", false)
                .putString("preferred_languages_csv", " DE, xx ,fr;q=0.8,es").commit();
        activity.loadPreferences();
        assertEquals(Arrays.asList(4, 2000L, 2), Arrays.asList(activity.offlinePackGb, activity.delayMs,
                activity.lockScreenPrivacy));
        // With the flag key cleared, saved mode 2 alone makes `themeChosenAfterLogin` true.
        // `bg_audio` false reads back as `BackgroundPlayMode.OFF`.
        assertTrue(activity.themeChosenAfterLogin);
        assertEquals(BackgroundPlayMode.OFF, activity.backgroundPlayMode);
        assertFalse(activity.backgroundAudio);
        // Pausing saves the settings. The clamped 4 is written back, OFF is stored as 2 in
        // `bg_play_mode`, and the derived flag is written as true.
        controller.pause();
        SharedPreferences saved = prefs();
        assertEquals("es,de", saved.getString("preferred_languages_csv", null));
        assertEquals(4, saved.getInt("offline_pack_gb", -1));
        assertEquals(2, saved.getInt("bg_play_mode", -1));
        assertTrue(saved.getBoolean("theme_chosen_after_login", false));

        // Lower clamps: negative values read back as 0, `bg_play_mode` 1 reads as `ALWAYS`, and
        // mode 0 without the flag leaves it false.
        prefs().edit().putInt("offline_pack_gb", -3).putLong("delay_ms", -5L).putInt("lock_screen_privacy", -1)
                .putInt("bg_play_mode", 1).putInt("theme_mode", 0).remove("theme_chosen_after_login").commit();
        activity.loadPreferences();
        assertEquals(Arrays.asList(0, 0L, 0), Arrays.asList(activity.offlinePackGb, activity.delayMs,
                activity.lockScreenPrivacy));
        assertEquals(BackgroundPlayMode.ALWAYS, activity.backgroundPlayMode);
        assertFalse(activity.themeChosenAfterLogin);
    }

    @Test
    public void legalLinksOpenTheirPagesInTheBrowser() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] links = {R.string.privacy_policy_url, R.string.terms_of_service_url, R.string.data_deletion_url};
        // Each round opens the Legal list again and clicks item i. That item must start an
        // `ACTION_VIEW` intent for the i-th URL resource, whose scheme is https.
        for (int i = 0; i < links.length; i++) {
            openFromMenu(activity, "Legal");
            AlertDialog legal = (AlertDialog) ShadowDialog.getLatestDialog();
            legal.getListView().performItemClick(null, i, i);
            Intent view = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(activity.getString(links[i]), view.getDataString());
            assertEquals("https", view.getData().getScheme());
        }
    }
}
