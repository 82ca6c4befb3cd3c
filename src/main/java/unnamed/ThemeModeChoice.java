/*
 * Runs when a theme row of the bottom sheet is picked: it applies that row's mode to the activity,
 * saves it, refreshes the label and closes the sheet. When offline it only shows a toast and
 * leaves the sheet open. When online but without a non-guest account, any mode other than 1 is
 * refused with the same toast and the label is redrawn.
 */
package unnamed;

import android.widget.Toast;

import com.galbelia.app.MainActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ThemeModeChoice implements Function0 {
    public final ThemeOption themeState;
    public final MainActivity activity;
    public final boolean online;
    public final BottomSheetDialog dialog;

    public ThemeModeChoice(boolean online, MainActivity activity, ThemeOption themeState, BottomSheetDialog dialog) {
        this.online = online;
        this.activity = activity;
        this.themeState = themeState;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        MainActivity activity = this.activity;
        boolean online = this.online;
        if (!online) {
            Toast.makeText(activity, "Sign in to a network to switch to Dark mode", Toast.LENGTH_SHORT).show();
        } else {
            byte mode = (byte) this.themeState.mode;
            // Nothing is applied when the row equals the current mode and a choice was already
            // made after login, but the sheet still closes.
            if (mode != activity.themeMode || !activity.themeChosenAfterLogin) {
                AccountManager accountManager = activity.accountManager;
                if (accountManager == null) {
                    RuntimeChecks.throwUninitialized("accountManager");
                    throw null;
                }
                // Only mode 1 gets through without a non-guest account. For example, picking mode
                // 2 with guest accounts only shows the toast and redraws the label from the
                // unchanged themeMode.
                if (!accountManager.hasAnyNonGuestAccount() && mode != 1) {
                    Toast.makeText(activity, "Sign in to a network to switch to Dark mode", Toast.LENGTH_SHORT).show();
                    CacheRow cacheRow = activity.bannerHolder;
                    if (cacheRow != null) {
                        activity.updateThemeLabel(cacheRow);
                    }
                } else if (activity.themeMode != mode || !activity.themeChosenAfterLogin) {
                    activity.themeMode = mode;
                    activity.themeChosenAfterLogin = true;
                    activity.savePreferences();
                    CacheRow cacheRow2 = activity.bannerHolder;
                    if (cacheRow2 != null) {
                        activity.updateThemeLabel(cacheRow2);
                    }
                    MainActivity.setUiMode(mode);
                }
            }
            this.dialog.dismiss();
        }
        return Unit.INSTANCE;
    }
}
