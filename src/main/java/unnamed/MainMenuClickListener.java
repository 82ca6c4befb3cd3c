/*
 * Turns one byte action code into one main-menu behaviour of the given MainActivity. Most codes
 * call a single activity method, several of them sharing a method. Codes 12, 13, 14, 15 and 17
 * each build a new BottomSheetDialog on every click, fill it from current activity fields
 * (background play mode, dubbing and subtitle flags, sleep timer, theme and sign-in state) and
 * expand it last. Any code outside 0 to 21 shares the current link. Row listeners get the sheet
 * they sit in.
 */
package unnamed;

import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.espierto.galbelia.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.galbelia.app.MainActivity;

import java.util.Iterator;

import kotlin.NoWhenBranchMatchedException;
import kotlin.enums.EnumEntries;

/**
 * Click handler shared by the menu entries of {@link MainActivity}; {@code action} selects the entry.
 */
public final class MainMenuClickListener implements View.OnClickListener {
    /**
     * Codes 0 to 21 have their own cases and every other value reaches the default share branch.
     * Some codes repeat a behaviour: 2 and 20 show the legal dialog, 3 and 19 open settings, 4 and
     * 5 refresh the feed, and 11 and 21 both begin with closeMenu(true).
     */
    public final byte action;
    public final MainActivity activity;

    public MainMenuClickListener(MainActivity mainActivity, byte b) {
        this.action = b;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        // The action is fixed at construction, so each instance always performs the same entry.
        switch (this.action) {
            case 0:
                this.activity.openLogin(null, null);
                return;
            case 1:
                // ActionTask with code 9 is handed to the activity's executor instead of running
                // inside the click handler.
                this.activity.executor.execute(new ActionTask(this.activity, (byte) 9));
                return;
            case 2:
                this.activity.showLegalDialog();
                return;
            case 3:
                this.activity.showSettings(null);
                return;
            case 4:
                this.activity.refreshFeed();
                return;
            case 5:
                this.activity.refreshFeed();
                return;
            case 6:
                // Codes 6 to 10 select networks 0 to 4, the index being the code minus 6; for
                // example, action 8 calls selectNetwork(2).
                this.activity.selectNetwork(0);
                return;
            case 7:
                this.activity.selectNetwork(1);
                return;
            case 8:
                this.activity.selectNetwork(2);
                return;
            case 9:
                this.activity.selectNetwork(3);
                return;
            case 10:
                this.activity.selectNetwork(4);
                return;
            case 11:
                this.activity.closeMenu(true);
                return;
            // Builds the background play sheet, with one row per BackgroundPlayMode in ordinal
            // order.
            case 12: {
                MainActivity mainActivity = this.activity;
                BottomSheetDialog sheetDialog = new BottomSheetDialog(mainActivity);
                SubmenuDialogBinding binding = SubmenuDialogBinding.inflate(LayoutInflater.from(mainActivity));
                sheetDialog.setContentView((LinearLayout) binding.first);
                ((TextView) binding.fifth).setText("Background play");
                ((TextView) binding.fourth)
                        .setText("Controls audio when leaving app with PiP off or locking screen (all networks)");
                ((TextView) binding.fourth).setVisibility(View.VISIBLE);
                EnumEntries modes = BackgroundPlayMode.entries;
                EntryIterator iterator = new EntryIterator(modes, (byte) 0);
                int index = 0;
                while (iterator.hasNext()) {
                    Object next = iterator.next();
                    int nextIndex = index + 1;
                    // The index can only be negative after the counter wraps past
                    // Integer.MAX_VALUE; throwIndexOverflow is called before any row for that
                    // entry is built.
                    if (index < 0) {
                        CollectionHelpers.throwIndexOverflow();
                        throw null;
                    }
                    BackgroundPlayMode mode = (BackgroundPlayMode) next;
                    // A divider goes before every row but the first, so n rows get n minus 1
                    // dividers.
                    if (index > 0) {
                        mainActivity.addDivider((LinearLayout) binding.third);
                    }
                    int ordinal = mode.ordinal();
                    int iconRes;
                    // Icons follow the ordinal: 0 is headphones, 1 is volume on, 2 is volume off.
                    // A fourth BackgroundPlayMode constant throws NoWhenBranchMatchedException until
                    // it gets an icon here.
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                throw new NoWhenBranchMatchedException();
                            }
                            iconRes = R.drawable.ic_volume_off;
                        } else {
                            iconRes = R.drawable.ic_volume_on;
                        }
                    } else {
                        iconRes = R.drawable.ic_headphones;
                    }
                    LinearLayout container = (LinearLayout) binding.third;
                    Integer icon = iconRes;
                    // Compares enum constants by identity, so the row matching the activity's
                    // current mode is the one marked selected.
                    boolean selected = mainActivity.backgroundPlayMode == mode;
                    // Each row gets its own SheetChoiceListener, which carries that row's mode and
                    // the sheet the row sits in.
                    MainActivity.addOptionRow(mainActivity, container, mode.title, mode.subtitle, icon, selected,
                            new SheetChoiceListener(mainActivity, mode, sheetDialog, (byte) 0), 32);
                    index = nextIndex;
                }
                // Expanded only after all rows are added, so the sheet opens with its full
                // content.
                MainActivity.expandSheet(sheetDialog);
                return;
            }
            // Builds the audio and captions sheet, binding its four required child views by hand
            // before using any of them.
            case 13: {
                MainActivity mainActivity = this.activity;
                BottomSheetDialog sheetDialog = new BottomSheetDialog(mainActivity);
                View root = LayoutInflater.from(mainActivity).inflate(R.layout.dialog_audio_captions, null, false);
                // missingId is set to each id just before that view is looked up, so when a lookup
                // returns null it still names that view. For example, if audioSwitchNoDubbing is
                // absent, the failure message names audioSwitchNoDubbing.
                int missingId = R.id.audioLockPrivacyContainer;
                LinearLayout privacyContainer = (LinearLayout) CoreUtils.findChildViewById(root, R.id.audioLockPrivacyContainer);
                if (privacyContainer != null) {
                    missingId = R.id.audioLockPrivacySection;
                    LinearLayout privacySection = (LinearLayout) CoreUtils.findChildViewById(root, R.id.audioLockPrivacySection);
                    if (privacySection != null) {
                        missingId = R.id.audioSwitchNoDubbing;
                        MaterialSwitch noDubbingSwitch = (MaterialSwitch) CoreUtils.findChildViewById(root, R.id.audioSwitchNoDubbing);
                        if (noDubbingSwitch != null) {
                            missingId = R.id.audioSwitchNoSubtitles;
                            MaterialSwitch noSubtitlesSwitch = (MaterialSwitch) CoreUtils.findChildViewById(root, R.id.audioSwitchNoSubtitles);
                            if (noSubtitlesSwitch != null) {
                                LinearLayout rootLayout = (LinearLayout) root;
                                AudioCaptionsBinding binding = new AudioCaptionsBinding(rootLayout, privacyContainer,
                                        privacySection, noDubbingSwitch, noSubtitlesSwitch);
                                sheetDialog.setContentView(rootLayout);
                                // Both switches get their stored state before their listeners are
                                // attached, so this initial setChecked call does not reach a
                                // SwitchListener.
                                noDubbingSwitch.setChecked(mainActivity.noDubbing);
                                noSubtitlesSwitch.setChecked(mainActivity.noSubtitles);
                                // The no-dubbing switch gets listener code 1 and the no-subtitles
                                // switch code 2; both listeners act on the same activity.
                                noDubbingSwitch.setOnCheckedChangeListener(new SwitchListener(mainActivity, (byte) 1));
                                noSubtitlesSwitch.setOnCheckedChangeListener(new SwitchListener(mainActivity, (byte) 2));
                                // The lock-screen privacy choices appear only when
                                // lockPrivacyEnabled is true; otherwise the section is GONE and
                                // takes no space.
                                if (mainActivity.lockPrivacyEnabled) {
                                    privacySection.setVisibility(View.VISIBLE);
                                    EnumEntries visibilities = LockScreenVisibility.entries;
                                    // Pairs each of the three LockScreenVisibility constants with
                                    // its row text. MapUtils.toMap turns the pairs into a map
                                    // keyed by constant, which is passed on with the entries in
                                    // ordinal order.
                                    Pair2[] labels = new Pair2[3];
                                    labels[0] = new Pair2(LockScreenVisibility.PUBLIC, "Show video title & thumbnail");
                                    labels[1] = new Pair2(LockScreenVisibility.PRIVATE, "Hide title & artwork when locked");
                                    labels[2] = new Pair2(LockScreenVisibility.HIDDEN, "Hide media card on lock screen");
                                    MainActivity.populateLockPrivacyOptions(binding, visibilities, mainActivity,
                                            MapUtils.toMap(labels));
                                } else {
                                    privacySection.setVisibility(View.GONE);
                                }
                                MainActivity.expandSheet(sheetDialog);
                                return;
                            }
                        }
                    }
                }
                // Reached only when one of the four lookups returned null. getResourceName turns
                // the id into its resource name for the message, and the sheet is never shown.
                ThrowHelper.fail("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
                return;
            }
            // Builds the sleep timer sheet with fixed choices of 0, 15, 30, 45 and 60 minutes.
            case 14: {
                MainActivity mainActivity = this.activity;
                BottomSheetDialog sheetDialog = new BottomSheetDialog(mainActivity);
                SubmenuDialogBinding binding = SubmenuDialogBinding.inflate(LayoutInflater.from(mainActivity));
                LinearLayout container = (LinearLayout) binding.third;
                sheetDialog.setContentView((LinearLayout) binding.first);
                ((TextView) binding.fifth).setText("Sleep Timer");
                TextView subtitle = (TextView) binding.fourth;
                subtitle.setText("Automatically pause video and background audio");
                subtitle.setVisibility(View.VISIBLE);
                // Only a timer that has not yet expired counts as selected
                int selectedMinutes = mainActivity.sleepTimerEndsAt > SystemClock.elapsedRealtime()
                        ? mainActivity.sleepTimerMinutes : 0;
                // If a timer of 30 minutes is still running, the 30 row is selected. If it has
                // expired, selectedMinutes is 0 and "Off" is selected. A stored length outside
                // this list marks no row at all.
                Iterator iterator = CollectionHelpers.listOf(new Integer[]{0, 15, 30, 45, 60}).iterator();
                int index = 0;
                while (iterator.hasNext()) {
                    Object next = iterator.next();
                    int nextIndex = index + 1;
                    if (index < 0) {
                        CollectionHelpers.throwIndexOverflow();
                        throw null;
                    }
                    int minutes = ((Number) next).intValue();
                    if (index > 0) {
                        mainActivity.addDivider(container);
                    }
                    // 0 is shown as "Off" and any other value as its number plus " minutes", for
                    // example "15 minutes". Each row's SleepTimerListener carries that row's
                    // minutes and the sheet.
                    MainActivity.addOptionRow(mainActivity, container,
                            minutes == 0 ? "Off" : LangHelpers.concat(minutes, " minutes"), null, null,
                            selectedMinutes == minutes, new SleepTimerListener(mainActivity, minutes, sheetDialog), 44);
                    index = nextIndex;
                }
                MainActivity.expandSheet(sheetDialog);
                return;
            }
            // Builds the languages sheet. Of the sheets built here, only this one shows the Done
            // button, whose DoneClickListener gets this sheet.
            case 15: {
                MainActivity mainActivity = this.activity;
                BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(mainActivity);
                SubmenuDialogBinding from = SubmenuDialogBinding.inflate(LayoutInflater.from(mainActivity));
                bottomSheetDialog.setContentView((LinearLayout) from.first);
                ((TextView) from.fifth).setText("Languages");
                TextView subtitle = (TextView) from.fourth;
                subtitle.setText("Select one or more languages to keep in your feed");
                subtitle.setVisibility(View.VISIBLE);
                View doneButton = (MaterialButton) from.second;
                doneButton.setVisibility(View.VISIBLE);
                doneButton.setOnClickListener(new DoneClickListener(bottomSheetDialog, (byte) 0));
                // Called after setContentView and the header texts are set, and before
                // expandSheet.
                MainActivity.populateLanguages(from, mainActivity);
                MainActivity.expandSheet(bottomSheetDialog);
                return;
            }
            case 16:
                this.activity.showAboutDialog();
                return;
            // Builds the theme sheet. Its rows are listed Light, Dark, Auto, while their mode
            // codes are 1, 2 and 0.
            case 17: {
                MainActivity mainActivity = this.activity;
                BottomSheetDialog sheetDialog = new BottomSheetDialog(mainActivity);
                SubmenuDialogBinding binding = SubmenuDialogBinding.inflate(LayoutInflater.from(mainActivity));
                LinearLayout container = (LinearLayout) binding.third;
                TextView subtitle = (TextView) binding.fourth;
                sheetDialog.setContentView((LinearLayout) binding.first);
                AccountManager accounts = mainActivity.accountManager;
                // The account manager must be set before the theme sheet is opened; a null one
                // raises the uninitialized error named "accountManager" before any row is built.
                if (accounts == null) {
                    CoreUtils.throwUninitialized("accountManager");
                    throw null;
                }
                boolean signedIn = accounts.hasAnyNonGuestAccount();
                // Without a signed-in network only the light theme is available
                int currentMode = signedIn ? mainActivity.themeMode : 1;
                ((TextView) binding.fifth).setText("Theme");
                subtitle.setText(signedIn ? "Choose how GalbeLia looks" : "Sign in to a network to unlock Dark & Auto");
                subtitle.setVisibility(View.VISIBLE);
                // The subtitles of the Dark and Auto rows switch to "Sign in to unlock" when no
                // non-guest account exists.
                ThemeOption light = new ThemeOption(1, R.drawable.ic_light_mode, "Light", "Clean bright surface");
                ThemeOption dark = new ThemeOption(2, R.drawable.ic_dark_mode, "Dark",
                        signedIn ? "Easy on the eyes at night" : "Sign in to unlock");
                Iterator iterator = CollectionHelpers.listOf(new ThemeOption[]{light, dark,
                        new ThemeOption(0, R.drawable.ic_theme_auto, "Auto",
                        signedIn ? "Match device system theme" : "Sign in to unlock")}).iterator();
                int index = 0;
                while (iterator.hasNext()) {
                    Object next = iterator.next();
                    int nextIndex = index + 1;
                    if (index < 0) {
                        CollectionHelpers.throwIndexOverflow();
                        throw null;
                    }
                    ThemeOption option = (ThemeOption) next;
                    if (index > 0) {
                        mainActivity.addDivider(container);
                    }
                    boolean enabled;
                    // When signed out, only the Light row (mode 1) is enabled; the Dark and Auto
                    // rows are still listed but disabled. Because currentMode is then forced to 1,
                    // Light shows as selected even if the stored themeMode is 2.
                    if (!signedIn && option.mode != 1) {
                        enabled = false;
                    } else {
                        enabled = true;
                    }
                    mainActivity.addSelectableRow(container, option.iconRes, option.title, option.subtitle,
                            currentMode == option.mode, enabled,
                            new ThemeModeChoice(enabled, mainActivity, option, sheetDialog));
                    index = nextIndex;
                }
                MainActivity.expandSheet(sheetDialog);
                return;
            }
            case 18:
                this.activity.showSupportDialog();
                return;
            case 19:
                this.activity.showSettings(null);
                return;
            case 20:
                this.activity.showLegalDialog();
                return;
            // The menu is closed before pocket mode is turned on.
            case 21:
                this.activity.closeMenu(true);
                this.activity.enablePocketMode();
                return;
            // Handles every action code outside 0 to 21.
            default: {
                // Share the current link: stored link first, then the web view's page, then the source's own URL
                MainActivity mainActivity2 = this.activity;
                String str = mainActivity2.clipTitle;
                // clipTitle is used as the link only when it starts with "http", which also covers
                // "https"; any other value falls through to the next source.
                if (!StringChecks.startsWith(str, "http", false)) {
                    str = null;
                }
                if (str == null) {
                    WebView webView = mainActivity2.webView;
                    // The web view's page URL is used only if the view exists and its URL also
                    // starts with "http".
                    if (webView == null || (str = webView.getUrl()) == null || !StringChecks.startsWith(str, "http", false)) {
                        str = null;
                    }
                    if (str == null) {
                        HostRules hostRules = this.activity.currentSource;
                        // The current source's URL is used without the "http" check. With no
                        // source, or a source with a null url, the method returns and nothing is
                        // shared.
                        if (hostRules == null || (str = hostRules.url) == null) {
                            return;
                        }
                    }
                }
                MainActivity mainActivity3 = this.activity;
                String str2 = mainActivity3.currentVideoId;
                // The share title falls back from the current video id to the source's title, and
                // to "GalbeLia" only when there is no source.
                if (StringUtils.isNullOrBlank(str2)) {
                    str2 = "GalbeLia";
                    HostRules hostRules2 = this.activity.currentSource;
                    if (hostRules2 != null) {
                        str2 = hostRules2.title;
                    }
                }
                // For example, with a blank currentVideoId and a current source present, the share
                // title is that source's title.
                mainActivity3.shareLink(str, str2);
                return;
            }
        }
    }
}
