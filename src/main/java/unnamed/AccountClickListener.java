/*
 * Handles a tap in an account bottom sheet with one of two actions, chosen by kind, which the
 * constructor that was used sets. Kind 0 closes the sheet and opens a session with the platform's
 * current active account, through startSessionFor when flag is set and through openSession with
 * the given host rules otherwise. Kind 1 makes the tapped account active, closes the sheet and
 * refreshes the account cards. It then reopens the session when flag is set and the current source
 * is on the account's platform, and otherwise only refreshes the avatar. Both kinds need
 * activity.accountManager to be set, or Kotlin's uninitialised-property exception is thrown.
 */
package unnamed;

import android.view.View;

import com.galbelia.app.MainActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class AccountClickListener implements View.OnClickListener {

    // Selects which of the click actions below runs.
    public final byte kind;
    public final BottomSheetDialog dialog;
    public final MainActivity activity;
    /**
     * Kind 0: a Ref holding the Platform. Kind 1: the Account that was tapped.
     */
    public final Object payload;
    /**
     * In both kinds, picks which of the two follow-up paths onClick takes.
     */
    public final boolean flag;
    public final Enum target;

    /**
     * Builds the kind 0 listener. pfRef.element is read only when the tap happens, so a platform
     * stored into the Ref after construction is the one used.
     */
    public AccountClickListener(BottomSheetDialog dialog, MainActivity activity, Ref.ObjectRef<Platform> pfRef, boolean useSwitch, HostRules src) {
        this.kind = 0;
        this.dialog = dialog;
        this.activity = activity;
        this.payload = pfRef;
        this.flag = useSwitch;
        this.target = src;
    }

    @Override
    public final void onClick(View it) {
        HostRules hostRules;
        Object obj = this.target;
        boolean z = this.flag;
        Object obj2 = this.dialog;
        Object obj3 = this.payload;
        MainActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                Ref.ObjectRef<Platform> pfRef = (Ref.ObjectRef) obj3;
                HostRules src = (HostRules) obj;
                BottomSheetDialog dialog = (BottomSheetDialog) obj2;
                byte[] bArr = MainActivity.EMPTY_BYTES;
                // The sheet is dismissed before accountManager is checked, so it closes even when
                // the exception below is thrown.
                dialog.dismiss();
                AccountManager accountManager = activity.accountManager;
                if (accountManager != null) {
                    // The active account is looked up at tap time, so it reflects any account
                    // change made while the sheet was open.
                    Account accountFor = accountManager.activeAccount((Platform) pfRef.element);
                    if (z) {
                        activity.startSessionFor(accountFor, (Platform) pfRef.element);
                        return;
                    } else {
                        MainActivity.openSession(activity, src, null, accountFor, 2);
                        return;
                    }
                }
                // Reached only when accountManager is still null. The call always throws, so the
                // throw null after it never runs.
                Intrinsics.throwUninitializedPropertyAccessException("accountManager");
                throw null;
            default:
                Account acct = (Account) obj3;
                Platform pfCopy = (Platform) obj;
                AccountManager accountManager2 = activity.accountManager;
                if (accountManager2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("accountManager");
                    throw null;
                }
                // The account is made the network's active one, the dialog closed and the cards
                // refreshed before the next step is chosen.
                accountManager2.setActiveAccount(acct);
                ((BottomSheetDialog) obj2).dismiss();
                activity.updateAccountCards();
                // Reopening needs all three conditions: flag set, a current source, and that
                // source's platform being the same object as the account's platform. For example,
                // with flag false or no current source, only the avatar is refreshed.
                if (z && (hostRules = activity.currentSource) != null && hostRules.platform == pfCopy) {
                    MainActivity.openSession(activity, hostRules, null, acct, 2);
                    return;
                } else {
                    activity.updateAvatar();
                    return;
                }
        }
    }

    /**
     * Always kind 1, the pick-account action: payload is the account and target its platform.
     */
    public AccountClickListener(MainActivity activity, Account acct, BottomSheetDialog dialog, boolean useSwitch, Platform pl) {
        this.kind = 1;
        this.activity = activity;
        this.payload = acct;
        this.dialog = dialog;
        this.flag = useSwitch;
        this.target = pl;
    }
}
