/*
 * Runs one of several sheet actions when tapped, chosen by kind, and casts payload and extra to
 * the types that kind expects, so the constructor and kind must match. Kind 0 checks the pre-fetch
 * settings, then closes the settings sheet and starts pre-fetching. Kinds 1 and 4 close the sheet
 * and switch profile to the platform held in the Ref. Kind 2 reuses or creates a guest account for
 * that platform, makes it active, saves the accounts and opens a session with it. Kind 3 reopens
 * the accounts dialog for the platform, and any other kind shares the link of a watch-history
 * entry.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.galbelia.app.MainActivity;

import java.util.Map;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class ActionClickListener implements View.OnClickListener {

    // Selects which of the click actions below runs.
    public final byte kind;
    public final MainActivity activity;
    public final Object payload;
    public final Object extra;

    /**
     * Always kind 0. Despite the parameter name, the Ref must hold a CacheConfig when the tap
     * happens, and dialog is the settings sheet that gets closed.
     */
    public ActionClickListener(BottomSheetDialog dialog, Ref.ObjectRef target, MainActivity activity) {
        this.kind = 0;
        this.payload = target;
        this.activity = activity;
        this.extra = dialog;
    }

    /**
     * Intended for kinds 1 to 4, which each read a Platform from the Ref and dismiss the dialog
     * kept in extra.
     */
    public ActionClickListener(BottomSheetDialog dialog, MainActivity activity, Ref.ObjectRef target, byte kind) {
        this.kind = kind;
        this.extra = dialog;
        this.activity = activity;
        this.payload = target;
    }

    /**
     * Any kind from 5 up falls to the default branch, which needs payload to be an WatchHistoryEntry and
     * extra a String title.
     */
    public ActionClickListener(MainActivity activity, Object payload, Object extra, byte kind) {
        this.kind = kind;
        this.activity = activity;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void onClick(View it) {
        int i = this.kind;
        int i4 = 0;
        // The int copy of the byte kind sends negative values, as well as 5 and above, to the
        // default branch.
        switch (i) {
            case 0:
                Ref.ObjectRef prefetchRef = (Ref.ObjectRef) this.payload;
                MainActivity activity0 = this.activity;
                BottomSheetDialog settingsDialog = (BottomSheetDialog) this.extra;
                byte[] bArr0 = MainActivity.EMPTY_BYTES;
                // The action is refused only when pre-fetch is off and no pack size is chosen. For
                // example, enabled false with offlinePackGb 0 shows the toast and leaves the sheet
                // open, while enabled false with offlinePackGb 2 goes ahead.
                if (!((CacheConfig) prefetchRef.element).enabled && activity0.offlinePackGb <= 0) {
                    Toast.makeText(activity0, "Enable background pre-fetch or select an Offline Pack size first", Toast.LENGTH_SHORT).show();
                } else {
                    settingsDialog.dismiss();
                    PlayerLayoutBinding binding = activity0.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The panel is shown only when the indicator icon is INVISIBLE or GONE, but
                    // startPrefetch runs in both cases.
                    if (binding.indicatorIcon.getVisibility() != View.VISIBLE) {
                        activity0.showPrefetchPanel();
                    }
                    activity0.startPrefetch();
                }
                return;
            case 1:
                BottomSheetDialog accountDialog = (BottomSheetDialog) this.extra;
                MainActivity activity = this.activity;
                Ref.ObjectRef<Platform> targetRef = (Ref.ObjectRef) this.payload;
                byte[] bArr = MainActivity.EMPTY_BYTES;
                accountDialog.dismiss();
                // Same action as kind 4: toSource maps the platform to its source, and the profile
                // switch gets both.
                MainActivity.switchProfile(activity, targetRef.element, MainActivity.toSource(activity, targetRef.element), null, 4);
                return;
            case 2:
                MainActivity activity2 = this.activity;
                Ref.ObjectRef ref = (Ref.ObjectRef) this.payload;
                BottomSheetDialog accountDialog2 = (BottomSheetDialog) this.extra;
                AccountManager accountManager = activity2.accountManager;
                if (accountManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("accountManager");
                    throw null;
                }
                Platform target = (Platform) ref.element;
                Map<Platform, String> map = accountManager.activeAccounts;
                String domain = target.key;
                Account guest = null;
                // Finds the first guest account on this platform, so repeated taps reuse that
                // guest instead of adding another one.
                for (Object obj42 : accountManager.accounts) {
                    Account account = (Account) obj42;
                    if (account.network == target && account.isGuest) {
                        guest = account;
                        break;
                    }
                }
                if (guest != null) {
                    // Reusing a guest only changes which id is active for the platform.
                    // saveAccounts persists that change.
                    map.put(target, guest.id);
                    accountManager.saveAccounts();
                } else {
                    // With the MULTI_PROFILE flag on, the profile name is built from the platform
                    // key by Strings.wrap. With it off, every new guest gets the profile named
                    // Default.
                    String profileName = FeatureFlags.isEnabled("MULTI_PROFILE") ? Strings.wrap("sf_", domain, "_guest") : "Default";
                    // The id is the platform key followed by _guest, so a key k gives k_guest.
                    // This same id is stored in activeAccounts.
                    String key = domain.concat("_guest");
                    Account account2 = new Account(key, target, profileName, "Guest", null, true);
                    accountManager.accounts.add(account2);
                    map.put(target, key);
                    accountManager.saveAccounts();
                    guest = account2;
                }
                // The cards are refreshed and the sheet dismissed before the session opens with
                // the guest account.
                activity2.updateAccountCards();
                accountDialog2.dismiss();
                MainActivity.openSession(activity2, MainActivity.toSource(activity2, (Platform) ref.element), null, guest, 2);
                return;
            case 3:
                BottomSheetDialog accountDialog3 = (BottomSheetDialog) this.extra;
                MainActivity activity3 = this.activity;
                Ref.ObjectRef<Platform> targetRef2 = (Ref.ObjectRef) this.payload;
                byte[] bArr2 = MainActivity.EMPTY_BYTES;
                accountDialog3.dismiss();
                Platform platform = targetRef2.element;
                HostRules hostRules = activity3.currentSource;
                // i4 becomes 1 only when a current source exists and its platform is this one. A
                // null source counts as a different platform.
                if ((hostRules == null ? null : hostRules.platform) == platform) {
                    i4 = 1;
                }
                activity3.showAccountsDialog(platform, i4 != 0);
                return;
            case 4:
                BottomSheetDialog accountDialog4 = (BottomSheetDialog) this.extra;
                MainActivity activity4 = this.activity;
                Ref.ObjectRef<Platform> targetRef3 = (Ref.ObjectRef) this.payload;
                byte[] bArr3 = MainActivity.EMPTY_BYTES;
                accountDialog4.dismiss();
                MainActivity.switchProfile(activity4, targetRef3.element, MainActivity.toSource(activity4, targetRef3.element), null, 4);
                return;
            default:
                MainActivity activity5 = this.activity;
                WatchHistoryEntry opt = (WatchHistoryEntry) this.payload;
                String title = (String) this.extra;
                byte[] bArr5 = MainActivity.EMPTY_BYTES;
                // The entry's link is shared along with the title string passed in extra.
                activity5.shareLink(opt.link, title);
                return;
        }
    }
}
