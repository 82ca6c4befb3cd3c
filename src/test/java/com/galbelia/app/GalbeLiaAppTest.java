/*
 * Checks, under Robolectric, how the app's start sets the default night mode from the saved theme
 * prefs and the stored account list, and that the main screen comes up. The helper writes both
 * prefs files, runs `onCreate` again on the shared application object and reads back the static
 * default night mode, so each call sees only the values it just wrote. The table in the first test
 * pins the rule: dark needs a non-guest account, auto also needs the after-login flag, and
 * anything else falls back to light.
 */
package com.galbelia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.Lifecycle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start applies the saved theme by its rule, and the main screen comes up. */
@RunWith(RobolectricTestRunner.class)
public class GalbeLiaAppTest {

    /**
     * Returns the `AppCompatDelegate` mode that a start with these saved values leaves behind.
     * `commit` writes synchronously, so the values are in place before `onCreate` reads them.
     */
    private static int nightModeAfterStart(String accountsJson, int themeMode, boolean chosenAfterLogin) {
        GalbeLiaApp app = (GalbeLiaApp) RuntimeEnvironment.getApplication();
        app.getSharedPreferences("shorts_flow_prefs", Context.MODE_PRIVATE).edit()
                .putInt("theme_mode", themeMode).putBoolean("theme_chosen_after_login", chosenAfterLogin).commit();
        // A null `accountsJson` removes the key, because `putString` with null acts as a remove.
        // That gives the "no accounts stored" case.
        app.getSharedPreferences("shorts_flow_multi_accounts", Context.MODE_PRIVATE).edit()
                .putString("accounts_json", accountsJson).commit();
        // Calling `onCreate` again on the already created application reruns its start logic
        // against the fresh prefs.
        app.onCreate();
        return AppCompatDelegate.getDefaultNightMode();
    }

    @Test
    public void savedThemeIsHonouredOnlyForASignedInAccount() {
        String signedIn = "[{\"id\":\"a\",\"isGuest\":false}]";
        // No account and a guest-only account both force light, even with dark saved and the flag
        // set.
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, nightModeAfterStart(null, 2, true));
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, nightModeAfterStart("[{\"isGuest\":true}]", 2, true));
        // For a signed-in account, saved dark (2) applies whether or not the after-login flag is
        // set.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, nightModeAfterStart(signedIn, 2, false));
        // Auto (0) follows the system only when the flag is set; without it, or for an unknown
        // mode such as 7, the start falls back to light.
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, nightModeAfterStart(signedIn, 0, true));
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, nightModeAfterStart(signedIn, 0, false));
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, nightModeAfterStart(signedIn, 7, true));
    }

    @Test
    public void mainActivityReachesResumedWithItsMainLayout() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(Lifecycle.State.RESUMED, activity.getLifecycle().getCurrentState());
        assertTrue(activity.binding.rootFrame.isShown());
        assertTrue(activity.binding.primaryButton.isShown());
        // The resumed main activity registers itself in the service's static field.
        assertSame(activity, BackgroundMediaService.mainActivity);
    }
}
