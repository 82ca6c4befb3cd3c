/*
 * Robolectric tests that drive MainActivity through its account popup, alert dialogs,
 * quick-switcher bottom sheet, offline-card progress bar, window insets and spring frame dispatch.
 * Most tests build the activity through start, then call a listener or task object directly and
 * check the views it shows. Dialog checks read Robolectric's record of the latest dialog, so each
 * check has to come right after the call that opens that dialog. The main looper is idled after
 * clicks because the resulting dismissals, selections and sheet moves run from posted messages.
 */
package com.galbelia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.dynamicanimation.animation.FloatPropertyCompat;

import com.espierto.galbelia.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.ChoreographerHolder;
import unnamed.ClickActionListener;
import unnamed.FrameCallbackDispatcher;
import unnamed.FrameCallbackEntry;
import unnamed.MainActionListener;
import unnamed.MediaInfo;
import unnamed.PairTaskRunnable;
import unnamed.Platform;
import unnamed.PlaybackStartTask;
import unnamed.SpringSolver;
import unnamed.SubmenuDialogBinding;
import unnamed.ThreadScopedState;

/** The app's popup menu, alert dialogs, bottom sheets, cache progress bar and insets paths. */
@RunWith(RobolectricTestRunner.class)
public class UiPathsTest {

    /**
     * Seeds the stored accounts before the activity is built, so setup already sees them; a null
     * argument removes the key, which gives an activity with no stored accounts.
     */
    private static MainActivity start(String accountsJson) {
        // commit writes synchronously, so the value is in place before buildActivity runs.
        RuntimeEnvironment.getApplication().getSharedPreferences("shorts_flow_multi_accounts", Context.MODE_PRIVATE)
                .edit().putString("accounts_json", accountsJson).commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Checks the latest dialog's title and buttons, presses one and sees the dialog go. */
    private static void assertAlert(String title, String positive, String neutral, int press) {
        // The cast fails if the latest dialog is not an AlertDialog, which catches a call that
        // showed a different kind of dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(title, ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        assertEquals(positive, dialog.getButton(Dialog.BUTTON_POSITIVE).getText().toString());
        // Every dialog checked here carries a "Cancel" negative button, so it is not a parameter.
        assertEquals("Cancel", dialog.getButton(Dialog.BUTTON_NEGATIVE).getText().toString());
        // Passing null for neutral skips the neutral button check for dialogs that have none.
        if (neutral != null) {
            assertEquals(neutral, dialog.getButton(Dialog.BUTTON_NEUTRAL).getText().toString());
        }
        dialog.getButton(press).performClick();
        // The button's dismissal goes through the main looper, so it has to be idled before
        // isShowing can read false.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    private static ListView showAccountPopup(MainActivity activity) {
        // The popup is opened by calling the listener on the avatar view directly, with Instagram
        // as its platform.
        new ClickActionListener((byte) 0, activity, Platform.INSTAGRAM).onClick(activity.binding.avatar);
        ShadowLooper.idleMainLooper();
        // Robolectric records the latest popup window shown; its content view is the ListView
        // whose adapter items are MenuItems.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return (ListView) popup.getContentView();
    }

    @Test
    public void accountPopupListsAccountsAndActionsAndAPickReachesTheAccounts() {
        // The session cookie is set before start, because the activity reads its state during
        // setup.
        CookieManager.getInstance().setCookie("https://www.instagram.com", "sessionid=s1");
        MainActivity activity = start("[{\"id\":\"i1\",\"network\":\"instagram\",\"profileName\":\"p1\",\"displayName\":\"Ann\"},"
                + "{\"id\":\"i2\",\"network\":\"instagram\",\"profileName\":\"p2\",\"displayName\":\"Bob\"}]");
        ListView list = showAccountPopup(activity);
        // The two stored accounts come first in stored order, then the two actions; the loop's i
        // == 0 check means only Ann, the first account, is checked.
        String[] titles = {"Ann", "Bob", "+ Add account", "Manage accounts"};
        assertEquals(titles.length, list.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++) {
            MenuItem item = (MenuItem) list.getAdapter().getItem(i);
            assertEquals(titles[i], item.getTitle().toString());
            assertEquals(i == 0, item.isChecked());
        }
        // Picking Bob makes him the network's active account, shown on the home screen.
        list.performItemClick(null, 1, 1);
        // Idling runs the posted selection before the active account and the label are read.
        ShadowLooper.idleMainLooper();
        assertEquals("i2", activity.accountManager.activeAccount(Platform.INSTAGRAM).id);
        assertTrue(activity.binding.secondLabel.getText().toString().contains("Instagram: Bob"));
        // "Manage accounts" opens the network's accounts sheet.
        showAccountPopup(activity).performItemClick(null, 3, 1001);
        // The sheet is shown from posted work, so the looper is idled before reading the latest
        // dialog.
        ShadowLooper.idleMainLooper();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof BottomSheetDialog && sheet.isShowing());
    }

    @Test
    public void dialogsBuiltThroughDialogBuilderShowTitleAndButtons() {
        // With no stored accounts, kind 14's click shows the delete-backup confirmation, and
        // Cancel must close it.
        MainActivity activity = start(null);
        new MainActionListener(activity, (byte) 14).onClick(null);
        assertAlert("Delete cloud backup?", "Delete", null, Dialog.BUTTON_NEGATIVE);

        // A single watched clip; as the fourth argument it is the only watched video the task sees
        // for YouTube.
        MediaInfo watched = new MediaInfo("k", "youtube", "t", "u", "i", "c", new File("x.mp4"), 1000L);
        new PlaybackStartTask(activity, new ArrayList<>(), Collections.singletonList(watched), Platform.YOUTUBE,
                new ArrayList<>(), Collections.emptyMap(), false, null).run();
        // The flag is set after run but before the press, so assertFalse below shows that "Rewatch
        // All" itself clears it.
        activity.skipWatchedVideos = true;
        assertAlert("All offline videos watched", "Rewatch All", null, Dialog.BUTTON_POSITIVE);
        assertFalse(activity.skipWatchedVideos);

        // The same clip, now as the fifth argument with TikTok and nothing watched, gives the
        // no-offline dialog; its button's "(1)" matches that one-entry list.
        new PlaybackStartTask(activity, new ArrayList<>(), new ArrayList<>(), Platform.TIKTOK,
                Collections.singletonList(watched), Collections.emptyMap(), false, null).run();
        assertAlert("No offline videos for TikTok", "Play All Offline (1)", "Go Online", Dialog.BUTTON_NEGATIVE);
    }

    @Test
    public void quickSwitcherSheetOpensExpandedAndCancelsWhenHidden() {
        MainActivity activity = start(null);
        // With no accounts the avatar opens the quick switcher sheet rather than the account
        // popup.
        activity.binding.avatar.performClick();
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        BottomSheetBehavior<?> behavior = sheet.getBehavior();
        // The sheet is checked as expanded straight after showing, before any idle.
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, behavior.getState());
        ShadowLooper.idleMainLooper();
        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        // Two seconds of looper time let the hide animation settle so the sheet cancels itself.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(sheet.isShowing());
    }

    @Test
    public void finishedCacheFetchFillsTheProgressBar() {
        MainActivity activity = start(null);
        LinearProgressIndicator bar = activity.findViewById(R.id.progressBar);
        // The percent, label and icon views are fresh and unattached; only the progress bar comes
        // from the activity layout.
        TextView percent = new TextView(activity);
        TextView label = new TextView(activity);
        ImageView icon = new ImageView(activity);
        // The offline card's stats step (PairTaskRunnable kind 5) posts the finished fetch to the card.
        new PairTaskRunnable(activity, new SubmenuDialogBinding(bar, null, percent, icon, label), (byte) 5).run();
        ShadowLooper.idleMainLooper();
        // The finished fetch shows as a full bar of 100, label "All networks ready (0/10)" and
        // text "100%".
        assertEquals(100, bar.getProgress());
        assertEquals("All networks ready (0/10)", label.getText().toString());
        assertEquals("100%", percent.getText().toString());
    }

    @Test
    public void systemBarInsetsBecomeTheContentPadding() {
        MainActivity activity = start(null);
        // The four sides differ (left 1, top 24, right 3, bottom 48), so a swapped side would fail
        // one of the padding checks.
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(1, 24, 3, 48)).build();
        ViewCompat.dispatchApplyWindowInsets(activity.binding.rootFrame, insets);
        View root = activity.binding.rootFrame;
        assertEquals(24, root.getPaddingTop());
        assertEquals(48, root.getPaddingBottom());
        assertEquals(1, root.getPaddingLeft());
        assertEquals(3, root.getPaddingRight());
    }

    @Test
    public void aSettledSpringTellsItsEndListenerAndTheOthersRunOn() {
        ThreadScopedState state = new ThreadScopedState();
        // The state is put in the thread-local and removed after the frame, so later tests on this
        // thread do not see it.
        ThreadScopedState.currentState.set(state);
        FloatPropertyCompat<float[]> slot = new FloatPropertyCompat<float[]>("slot") {
            @Override
            public float getValue(float[] object) {
                return object[0];
            }

            @Override
            public void setValue(float[] object, float value) {
                object[0] = value;
            }
        };
        // Only the first solver argument differs between the two entries, 1 here and 100 for the
        // moving one; the end listener later hears 1.
        FrameCallbackEntry settling = new FrameCallbackEntry(new float[1], slot, new SpringSolver(1f, 200f, 1f, 0.01f));
        FrameCallbackEntry moving = new FrameCallbackEntry(new float[1], slot, new SpringSolver(100f, 200f, 1f, 0.01f));
        // Only the settling entry is marked for reset; the moving entry keeps its default.
        settling.pendingReset = true;
        // Both entries start from the same current time.
        settling.lastTime = moving.lastTime = SystemClock.uptimeMillis();
        float[] heard = {-1f};
        settling.listeners.add((FrameCallbackEntry.EndListener) (entry, value, velocity) -> heard[0] = value);
        state.callbacks.add(settling);
        state.callbacks.add(moving);
        ((FrameCallbackDispatcher) new ChoreographerHolder(state.dispatcher).callback).doFrame(0);
        ThreadScopedState.currentState.remove();
        assertEquals(1f, heard[0], 0f);
        assertEquals(List.of(moving), state.callbacks);
    }
}
