/*
 * One click listener shared by many main-screen controls, where the action byte given at
 * construction selects the branch of onClick that runs. Most branches call straight into the
 * activity. Some hand ActionTask or PlaybackTask objects to the activity's network executor or
 * main handler. Others build dialogs: a backup-delete confirmation, a Live View prompt and a
 * bottom-sheet quick switcher. One computes the app's signing-certificate SHA-1 fingerprint and
 * copies it to the clipboard. The listener keeps no state of its own beyond the activity and the
 * code, so every toggle reads and writes fields on the activity.
 */
package unnamed;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.espierto.galbelia.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.galbelia.app.MainActivity;

import kotlin.Result;
import kotlin.jvm.internal.Ref;

import java.security.MessageDigest;
import java.util.List;
import java.util.Map;

public final class MainActionListener implements View.OnClickListener {
    /**
     * Codes 0 to 28 have their own cases. Any other value goes to the default branch, which opens
     * settings with false. Because byte is signed, a value built as (byte) 200 arrives as -56 and
     * also lands in the default branch.
     */
    public final byte action;
    public final MainActivity activity;

    public MainActionListener(MainActivity activity, byte action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        HostRules hostRules;
        switch (this.action) {
            // Retry path. The overlay is always hidden first, and then the branch either restarts
            // an offline session or moves on and reloads the online page.
            case 0:
                MainActivity mainActivity = this.activity;
                mainActivity.hideOverlay(true);
                if (mainActivity.offlineSession) {
                    // When offlineAllNetworks is set, both the account and the platform are null.
                    // Otherwise the current account is used with the current source's platform,
                    // which is null when there is no current source.
                    if (mainActivity.offlineAllNetworks) {
                        hostRules = null;
                    } else {
                        hostRules = mainActivity.currentSource;
                    }
                    mainActivity.startSessionFor(mainActivity.offlineAllNetworks ? null : mainActivity.currentAccount, hostRules != null ? hostRules.platform : null);
                    return;
                }
                // This does not return, so while refreshing, playNextVideo runs and the web view
                // is then reloaded as well.
                if (mainActivity.isRefreshing) {
                    mainActivity.playNextVideo();
                }
                WebView webView = mainActivity.webView;
                if (webView != null) {
                    webView.reload();
                    return;
                }
                return;
            // Cases 1, 2 and 6 all make the same battery exemption request.
            case 1:
                this.activity.requestBatteryExemption();
                return;
            case 2:
                this.activity.requestBatteryExemption();
                return;
            // Cases 3 and 4 differ only in the flag passed to clearPendingProfile.
            case 3:
                this.activity.clearPendingProfile(false);
                return;
            case 4:
                this.activity.clearPendingProfile(true);
                return;
            // Task code 13 goes to networkExecutor instead of running inside the click. Cases 8, 9
            // and 10 instead post their tasks to mainHandler, so those run on a later pass of the
            // main loop rather than inside this click.
            case 5:
                MainActivity mainActivity2 = this.activity;
                mainActivity2.networkExecutor.execute(new ActionTask(mainActivity2, (byte) 13));
                return;
            case 6:
                this.activity.requestBatteryExemption();
                return;
            case 7:
                this.activity.buildAutoCacheScreen();
                return;
            case 8:
                this.activity.mainHandler.post(new ActionTask(this.activity, (byte) 29));
                return;
            case 9:
                this.activity.mainHandler.post(new ActionTask(this.activity, (byte) 27));
                return;
            case 10:
                this.activity.mainHandler.post(new PlaybackTask(this.activity, (byte) 2));
                return;
            case 11:
                this.activity.toggleMute();
                return;
            case 12:
                // Cases 12 and 13 both pass true and differ only in the SyncAction requested,
                // manual upload or manual restore.
                this.activity.requestAuthorization(SyncAction.UPLOAD_MANUAL, true);
                return;
            case 13:
                this.activity.requestAuthorization(SyncAction.RESTORE_MANUAL, true);
                return;
            case 14:
                MainActivity mainActivity3 = this.activity;
                // Only the positive button carries a listener, DialogClickListener with code 1.
                // Cancel has text only, so it closes the dialog without acting.
                DialogBuilder builder = new DialogBuilder(mainActivity3);
                AlertParams alertParams = (AlertParams) builder.params;
                alertParams.title = "Delete cloud backup?";
                alertParams.message = "This permanently deletes your GalbeLia backup file from Google Drive and disconnects Google Sync.";
                builder.setPositiveButton("Delete", new DialogClickListener(mainActivity3, (byte) 1));
                alertParams.negativeText = "Cancel";
                builder.show();
                return;
            case 15: {
                MainActivity mainActivity4 = this.activity;
                CloudSyncManager googleSyncManager = mainActivity4.googleSyncManager;
                // When the sync manager was never set, this path ends in an exception, from the
                // helper or from the NullPointerException of throw null. Nothing is copied and no
                // toast is shown.
                if (googleSyncManager == null) {
                    RuntimeHelpers.throwUninitializedProperty("googleSyncManager");
                    throw null;
                }
                // The manager's delegate is cast to Context and used for the package lookups
                // below. A delegate that is not a Context throws ClassCastException outside the
                // try block.
                Context context = (Context) googleSyncManager.delegate;
                Object result;
                // The catch takes any Throwable, such as a package lookup or digest failure, and
                // stores it as a Result.Failure. Further down, that failure becomes the text
                // "Unavailable".
                try {
                    // Raw bytes of the first signing certificate, or null when none is available.
                    byte[] certBytes;
                    // From API 28, signing data comes from SigningInfo. Older releases read the
                    // signatures array instead. Either way only the first certificate is hashed.
                    if (Build.VERSION.SDK_INT >= 28) {
                        SigningInfo signingInfo = context.getPackageManager()
                                .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES).signingInfo;
                        Signature[] signers;
                        if (signingInfo != null) {
                            // With several signers the APK content signers are used. Otherwise the
                            // signing certificate history is used.
                            if (signingInfo.hasMultipleSigners()) {
                                signers = signingInfo.getApkContentsSigners();
                            } else {
                                signers = signingInfo.getSigningCertificateHistory();
                            }
                        } else {
                            signers = null;
                        }
                        // A null or empty array gives a null certificate, which leads to
                        // "Unavailable" instead of a hash.
                        Signature signature = (signers == null || signers.length == 0) ? null : signers[0];
                        certBytes = signature != null ? signature.toByteArray() : null;
                    } else {
                        Signature[] signatures = context.getPackageManager()
                                .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
                        Signature signature = (signatures == null || signatures.length == 0) ? null : signatures[0];
                        certBytes = signature != null ? signature.toByteArray() : null;
                    }
                    if (certBytes == null) {
                        result = "Unavailable";
                    } else {
                        // SHA-1 yields 20 bytes, so the result is 20 hex pairs joined by 19
                        // colons, 59 characters in all.
                        byte[] digest = MessageDigest.getInstance("SHA-1").digest(certBytes);
                        // Colon-separated upper-case hex, e.g. "AB:CD:..."
                        StringBuilder fingerprintBuilder = new StringBuilder();
                        int count = 0;
                        for (byte value : digest) {
                            // The counter only suppresses the colon before the first byte. For
                            // example, bytes 0x0A and 0xFF give "0A:FF". Formatter adds 256 to a
                            // negative Byte under %X, so -1 prints as "FF", not a sign-extended
                            // value.
                            if (++count > 1) {
                                fingerprintBuilder.append(":");
                            }
                            fingerprintBuilder.append(String.format("%02X", value));
                        }
                        result = fingerprintBuilder.toString();
                    }
                } catch (Throwable e) {
                    result = new Result.Failure(e);
                }
                // A caught failure maps to "Unavailable", so the clipboard always receives a
                // string, never the exception.
                String fingerprint = (String) (result instanceof Result.Failure ? "Unavailable" : result);
                ClipboardManager clipboardManager = mainActivity4.getSystemService(ClipboardManager.class);
                if (clipboardManager != null) {
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("GalbeLia SHA-1", fingerprint));
                }
                // The toast is shown even when no clipboard manager was found or the value is
                // "Unavailable".
                Toast.makeText(mainActivity4, "SHA-1 copied to clipboard", Toast.LENGTH_SHORT).show();
                return;
            }
            case 16:
                // Passes a suggested backup file name to analyticsTracker's launch.
                this.activity.analyticsTracker.launch("galbelia_backup.sfvault");
                return;
            case 17:
                // settingsLauncher is given a one-element MIME filter that accepts any type.
                this.activity.settingsLauncher.launch(new String[]{"*/*"});
                return;
            case 18:
                // Cases 18 to 20 open links whose addresses come from string resources rather than
                // literals.
                MainActivity.openExternalLink(this.activity, R.string.privacy_policy_url);
                return;
            case 19:
                MainActivity.openExternalLink(this.activity, R.string.terms_of_service_url);
                return;
            case 20:
                MainActivity.openExternalLink(this.activity, R.string.data_deletion_url);
                return;
            case 21:
                this.activity.showCacheSettingsDialog();
                return;
            case 22:
                this.activity.resetToHome();
                return;
            case 23: {
                MainActivity mainActivity5 = this.activity;
                // Quick switcher sheet. The layout is inflated without a parent and only attached
                // through setContentView once every required view has been found.
                BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(mainActivity5);
                View root = LayoutInflater.from(mainActivity5).inflate(R.layout.dialog_quick_switcher, null, false);
                int missingId;
                // Binds the quick switcher layout; leaves with the id of the first missing view.
                bind: {
                    // Each step sets missingId before its lookup, so a break leaves it naming the
                    // view that was absent. When several views are missing, the order of these
                    // checks decides which id is reported.
                    missingId = R.id.btnSwitchAddAccount;
                    MaterialButton btnSwitchAddAccount = (MaterialButton) RuntimeHelpers.findChildView(root, R.id.btnSwitchAddAccount);
                    if (btnSwitchAddAccount == null) {
                        break bind;
                    }
                    missingId = R.id.btnSwitchGuest;
                    MaterialButton btnSwitchGuest = (MaterialButton) RuntimeHelpers.findChildView(root, R.id.btnSwitchGuest);
                    if (btnSwitchGuest == null) {
                        break bind;
                    }
                    missingId = R.id.btnSwitchManageAccounts;
                    TextView btnSwitchManageAccounts = (TextView) RuntimeHelpers.findChildView(root, R.id.btnSwitchManageAccounts);
                    if (btnSwitchManageAccounts == null) {
                        break bind;
                    }
                    missingId = R.id.btnSwitchPlayOffline;
                    MaterialButton btnSwitchPlayOffline = (MaterialButton) RuntimeHelpers.findChildView(root, R.id.btnSwitchPlayOffline);
                    if (btnSwitchPlayOffline == null) {
                        break bind;
                    }
                    missingId = R.id.btnSwitchPrimaryFeed;
                    MaterialButton btnSwitchPrimaryFeed = (MaterialButton) RuntimeHelpers.findChildView(root, R.id.btnSwitchPrimaryFeed);
                    if (btnSwitchPrimaryFeed == null) {
                        break bind;
                    }
                    missingId = R.id.btnSwitchSignIn;
                    MaterialButton btnSwitchSignIn = (MaterialButton) RuntimeHelpers.findChildView(root, R.id.btnSwitchSignIn);
                    if (btnSwitchSignIn == null) {
                        break bind;
                    }
                    missingId = R.id.switcherAccountsContainer;
                    LinearLayout switcherAccountsContainer = (LinearLayout) RuntimeHelpers.findChildView(root, R.id.switcherAccountsContainer);
                    if (switcherAccountsContainer == null) {
                        break bind;
                    }
                    missingId = R.id.switcherAccountsHeader;
                    // The header and the four tab icons are only checked for presence. They are
                    // not kept in the binding.
                    if (RuntimeHelpers.findChildView(root, R.id.switcherAccountsHeader) == null) {
                        break bind;
                    }
                    missingId = R.id.switcherAccountsHeaderRow;
                    LinearLayout switcherAccountsHeaderRow = (LinearLayout) RuntimeHelpers.findChildView(root, R.id.switcherAccountsHeaderRow);
                    if (switcherAccountsHeaderRow == null) {
                        break bind;
                    }
                    missingId = R.id.switcherAccountsScroll;
                    HorizontalScrollView switcherAccountsScroll = (HorizontalScrollView) RuntimeHelpers.findChildView(root, R.id.switcherAccountsScroll);
                    if (switcherAccountsScroll == null) {
                        break bind;
                    }
                    missingId = R.id.switcherFeedRow;
                    LinearLayout switcherFeedRow = (LinearLayout) RuntimeHelpers.findChildView(root, R.id.switcherFeedRow);
                    if (switcherFeedRow == null) {
                        break bind;
                    }
                    missingId = R.id.switcherLockedBox;
                    LinearLayout switcherLockedBox = (LinearLayout) RuntimeHelpers.findChildView(root, R.id.switcherLockedBox);
                    if (switcherLockedBox == null) {
                        break bind;
                    }
                    missingId = R.id.switcherLockedMessage;
                    TextView switcherLockedMessage = (TextView) RuntimeHelpers.findChildView(root, R.id.switcherLockedMessage);
                    if (switcherLockedMessage == null) {
                        break bind;
                    }
                    missingId = R.id.switcherMediaHeader;
                    TextView switcherMediaHeader = (TextView) RuntimeHelpers.findChildView(root, R.id.switcherMediaHeader);
                    if (switcherMediaHeader == null) {
                        break bind;
                    }
                    missingId = R.id.switcherSubtitle;
                    TextView switcherSubtitle = (TextView) RuntimeHelpers.findChildView(root, R.id.switcherSubtitle);
                    if (switcherSubtitle == null) {
                        break bind;
                    }
                    missingId = R.id.tabDotFacebook;
                    View tabDotFacebook = RuntimeHelpers.findChildView(root, R.id.tabDotFacebook);
                    if (tabDotFacebook == null) {
                        break bind;
                    }
                    missingId = R.id.tabDotInstagram;
                    View tabDotInstagram = RuntimeHelpers.findChildView(root, R.id.tabDotInstagram);
                    if (tabDotInstagram == null) {
                        break bind;
                    }
                    missingId = R.id.tabDotTikTok;
                    View tabDotTikTok = RuntimeHelpers.findChildView(root, R.id.tabDotTikTok);
                    if (tabDotTikTok == null) {
                        break bind;
                    }
                    missingId = R.id.tabDotYouTube;
                    View tabDotYouTube = RuntimeHelpers.findChildView(root, R.id.tabDotYouTube);
                    if (tabDotYouTube == null) {
                        break bind;
                    }
                    missingId = R.id.tabIconFacebook;
                    if (RuntimeHelpers.findChildView(root, R.id.tabIconFacebook) == null) {
                        break bind;
                    }
                    missingId = R.id.tabIconInstagram;
                    if (RuntimeHelpers.findChildView(root, R.id.tabIconInstagram) == null) {
                        break bind;
                    }
                    missingId = R.id.tabIconTikTok;
                    if (RuntimeHelpers.findChildView(root, R.id.tabIconTikTok) == null) {
                        break bind;
                    }
                    missingId = R.id.tabIconYouTube;
                    if (RuntimeHelpers.findChildView(root, R.id.tabIconYouTube) == null) {
                        break bind;
                    }
                    missingId = R.id.tabNetFacebook;
                    MaterialCardView tabNetFacebook = (MaterialCardView) RuntimeHelpers.findChildView(root, R.id.tabNetFacebook);
                    if (tabNetFacebook == null) {
                        break bind;
                    }
                    missingId = R.id.tabNetInstagram;
                    MaterialCardView tabNetInstagram = (MaterialCardView) RuntimeHelpers.findChildView(root, R.id.tabNetInstagram);
                    if (tabNetInstagram == null) {
                        break bind;
                    }
                    missingId = R.id.tabNetTikTok;
                    MaterialCardView tabNetTikTok = (MaterialCardView) RuntimeHelpers.findChildView(root, R.id.tabNetTikTok);
                    if (tabNetTikTok == null) {
                        break bind;
                    }
                    missingId = R.id.tabNetYouTube;
                    MaterialCardView tabNetYouTube = (MaterialCardView) RuntimeHelpers.findChildView(root, R.id.tabNetYouTube);
                    if (tabNetYouTube == null) {
                        break bind;
                    }
                    // The layout root must be a LinearLayout. Any other root type throws
                    // ClassCastException here.
                    LinearLayout rootLayout = (LinearLayout) root;
                    DialogQuickSwitcherBinding binding = new DialogQuickSwitcherBinding(rootLayout,
                            btnSwitchAddAccount, btnSwitchGuest, btnSwitchManageAccounts, btnSwitchPlayOffline,
                            btnSwitchPrimaryFeed, btnSwitchSignIn, switcherAccountsContainer, switcherAccountsHeaderRow,
                            switcherAccountsScroll, switcherFeedRow, switcherLockedBox, switcherLockedMessage,
                            switcherMediaHeader, switcherSubtitle, tabDotFacebook, tabDotInstagram, tabDotTikTok,
                            tabDotYouTube, tabNetFacebook, tabNetInstagram, tabNetTikTok, tabNetYouTube);
                    bottomSheetDialog.setContentView(rootLayout);
                    Platform youtube = Platform.YOUTUBE;
                    Platform instagram = Platform.INSTAGRAM;
                    Platform facebook = Platform.FACEBOOK;
                    Platform tiktok = Platform.TIKTOK;
                    // The order of this list decides the fallback selection below. Its entries
                    // also decide which cards stay visible.
                    List list = ListUtils.asList(new Platform[]{youtube, instagram, facebook, tiktok});
                    // One shared holder is read and written by every card listener and by
                    // updateAccountSwitcher, so a tab click changes the selection they all see.
                    Ref.ObjectRef selected = new Ref.ObjectRef();
                    HostRules hostRules2 = mainActivity5.currentSource;
                    Platform platform = hostRules2 != null ? hostRules2.platform : null;
                    // The current source's platform is kept if it is in the list. Otherwise the
                    // first entry is chosen, so with no current source the selection starts on the
                    // first platform. The null fallback only matters for an empty list.
                    if (platform == null || !list.contains(platform)) {
                        platform = (Platform) CollectionUtils.firstOrNull(list);
                        if (platform == null) {
                            platform = youtube;
                        }
                    }
                    selected.element = platform;
                    Pair2[] pairs = new Pair2[4];
                    pairs[0] = new Pair2(youtube, new AccentBinding(tabNetYouTube, tabDotYouTube, R.color.accent_youtube));
                    pairs[1] = new Pair2(instagram, new AccentBinding(tabNetInstagram, tabDotInstagram, R.color.accent_instagram));
                    pairs[2] = new Pair2(facebook, new AccentBinding(tabNetFacebook, tabDotFacebook, R.color.accent_facebook));
                    pairs[3] = new Pair2(tiktok, new AccentBinding(tabNetTikTok, tabDotTikTok, R.color.accent_tiktok));
                    Map map = MapUtils.toMap(pairs);
                    // Cards whose platform is in the list are shown and the rest are removed from
                    // layout. With all four platforms listed, every card ends up visible.
                    for (Object obj : map.entrySet()) {
                        Map.Entry entry = (Map.Entry) obj;
                        Platform key = (Platform) entry.getKey();
                        ((MaterialCardView) ((AccentBinding) entry.getValue()).card).setVisibility(list.contains(key) ? View.VISIBLE : View.GONE);
                    }
                    // Each card listener gets the same map, binding, dialog and selection holder,
                    // plus its own platform key.
                    for (Object obj : map.entrySet()) {
                        Map.Entry entry = (Map.Entry) obj;
                        Platform key = (Platform) entry.getKey();
                        ((MaterialCardView) ((AccentBinding) entry.getValue()).card).setOnClickListener(new QuickSwitcherClickListener(selected, key, mainActivity5, map, binding, bottomSheetDialog));
                    }
                    // The switcher is filled for the initial selection before the sheet is shown
                    // expanded.
                    MainActivity.updateAccountSwitcher(mainActivity5, map, selected, binding, bottomSheetDialog);
                    MainActivity.showExpanded(bottomSheetDialog);
                    return;
                }
                // Reached only through a break in the binding block. The message carries the
                // resource name of missingId, not its raw number.
                ErrorHelper.fail("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
            }
            case 24:
                MainActivity mainActivity6 = this.activity;
                // The new value is saved before any view is updated. The overlay views only follow
                // it while a refresh is running.
                mainActivity6.enabled = !mainActivity6.enabled;
                mainActivity6.savePreferences();
                if (mainActivity6.isRefreshing) {
                    mainActivity6.getOverlayViews().overlayEnabled = mainActivity6.enabled;
                }
                mainActivity6.resumeParkedView();
                mainActivity6.updateControlIcons();
                mainActivity6.refreshConfirmDialog();
                return;
            case 25:
                this.activity.toggleMute();
                return;
            case 26:
                final MainActivity mainActivity7 = this.activity;
                // The prompt is considered only when overlays are currently hidden, offline info
                // is shown during a refresh and the app is online outside offline modes. If any
                // check fails, or there is no source or account, the code falls through to a plain
                // toggle.
                if (mainActivity7.hideOverlays && mainActivity7.isRefreshing && mainActivity7.getOverlayViews().hasOfflineInfo() && !mainActivity7.offlineSession && !mainActivity7.offlineOnlyMode && mainActivity7.hasValidatedInternet()) {
                    final HostRules hostRules3 = mainActivity7.currentSource;
                    final Account account2 = mainActivity7.currentAccount;
                    if (hostRules3 != null && account2 != null) {
                        final MediaInfo currentMedia = mainActivity7.getOverlayViews().currentMedia();
                        // Once the prompt has been dismissed for good, Live View opens directly
                        // with no dialog.
                        if (mainActivity7.getPrefs().getBoolean("live_overlay_switch_prompt_dismissed", false)) {
                            mainActivity7.switchToLiveView(hostRules3, account2, currentMedia);
                            return;
                        }
                        // The 20dp side padding and 4dp top padding are converted to pixels. At
                        // density 2.75 that gives 55 and 11.
                        float density = mainActivity7.getResources().getDisplayMetrics().density;
                        int horizontalPadding = MathHelper.roundToInt(20.0f * density);
                        int topPadding = MathHelper.roundToInt(density * 4.0f);
                        // Continue hands this checkbox to LiveOverlayDialogListener, so its state
                        // is read only when that button is pressed.
                        final CheckBox checkableView = new CheckBox(mainActivity7, null);
                        checkableView.setText("I understand, don't show this again");
                        checkableView.setTextSize(14.0f);
                        FrameLayout frameLayout = new FrameLayout(mainActivity7);
                        frameLayout.setPadding(horizontalPadding, topPadding, horizontalPadding, 0);
                        frameLayout.addView(checkableView);
                        DialogBuilder builder2 = new DialogBuilder(mainActivity7);
                        AlertParams alertParams2 = (AlertParams) builder2.params;
                        alertParams2.title = "Switch to Live View?";
                        alertParams2.message = "Viewing likes, comments, and captions opens this video in Live View, which is slower and uses more data than instant cached playback.\n\nYou can hide overlays again anytime from the bottom bar.";
                        alertParams2.contentFrame = frameLayout;
                        alertParams2.negativeText = "Cancel";
                        builder2.setPositiveButton("Continue", new LiveOverlayDialogListener(checkableView, mainActivity7, hostRules3, account2, currentMedia));
                        Dialog createDialog = builder2.create();
                        // The dismiss listener is set on the created Dialog, so it runs however
                        // the dialog closes.
                        createDialog.setOnDismissListener(new OverlayDismissListener(mainActivity7));
                        createDialog.show();
                        // Returning here leaves hideOverlays unchanged. The toggle below runs only
                        // when no prompt was needed.
                        return;
                    }
                }
                // The flipped flag is saved, then the icons update and setHideOverlays applies it.
                mainActivity7.hideOverlays = !mainActivity7.hideOverlays;
                mainActivity7.savePreferences();
                mainActivity7.updateControlIcons();
                mainActivity7.setHideOverlays(mainActivity7.hideOverlays);
                if (mainActivity7.isRefreshing && mainActivity7.getOverlayViews().hasOfflineInfo()) {
                    MediaInfo currentMedia2 = mainActivity7.getOverlayViews().currentMedia();
                    if (currentMedia2 != null) {
                        mainActivity7.updateTitleBar(currentMedia2);
                    }
                    boolean showControls = true;
                    PlayerController overlayViews = mainActivity7.getOverlayViews();
                    // Controls stay hidden while overlays are hidden or picture-in-picture is
                    // active. For example, turning overlays on while in picture-in-picture still
                    // keeps them off.
                    if (mainActivity7.hideOverlays || mainActivity7.isInPictureInPictureMode()) {
                        showControls = false;
                    }
                    overlayViews.setControlsVisible(showControls);
                    Toast.makeText(mainActivity7, mainActivity7.hideOverlays ? "Offline info hidden" : "Offline info shown", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Without offline info during a refresh, only this toast reports the change. The
                // title bar and controls are not touched.
                Toast.makeText(mainActivity7, mainActivity7.hideOverlays ? "Video overlays hidden" : "Video overlays shown", Toast.LENGTH_SHORT).show();
                return;
            case 27:
                MainActivity mainActivity8 = this.activity;
                // Treats the current URL as swiped with the reason "manual-next", reusing the
                // swipe handling for the next button.
                mainActivity8.onVideoSwiped(mainActivity8.currentUrl, "manual-next", mainActivity8.currentMode);
                return;
            case 28:
                // Case 28 opens settings with true. The default branch passes false.
                this.activity.showSettings(true);
                return;
            default:
                this.activity.showSettings(false);
                return;
        }
    }
}
