/*
 * Handles a tap on one row of the quick-switcher bottom sheet, either a platform row or an account
 * row. The chosen platform is kept in a shared Ref.ObjectRef rather than a field of its own, so a
 * platform tap only writes to that ref. Afterwards the same updateAccountSwitcher call runs with
 * the tabs, binding and dialog held here.
 */
package unnamed;

import android.view.View;

import com.galbelia.app.MainActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.util.Map;

/**
 * Mode 0 comes from the platform constructor and stores the chosen platform in
 * selectedPlatformRef. Mode 1 comes from the account constructor and switches account first. Both
 * then rebuild the account switcher with the same arguments.
 */
public final class QuickSwitcherClickListener implements View.OnClickListener {
    /**
     * Set to 1 by the account constructor and 0 by the platform constructor. onClick takes any
     * nonzero value down the account path.
     */
    public final byte mode;
    public final MainActivity activity;
    /**
     * Holds a Platform in mode 0 and an Account in mode 1. onClick casts it according to the mode.
     */
    public final Object payload;
    public final Map tabs;
    /**
     * Shared by reference with updateAccountSwitcher, which gets this same ref, so writing element
     * changes the platform it reads.
     */
    public final Ref.ObjectRef selectedPlatformRef;
    public final DialogQuickSwitcherBinding switcherBinding;
    public final BottomSheetDialog dialog;

    public QuickSwitcherClickListener(MainActivity activity, Account payload, Map tabs, Ref.ObjectRef selectedPlatformRef, DialogQuickSwitcherBinding switcherBinding, BottomSheetDialog dialog) {
        mode = 1;
        this.activity = activity;
        this.payload = payload;
        this.tabs = tabs;
        this.selectedPlatformRef = selectedPlatformRef;
        this.switcherBinding = switcherBinding;
        this.dialog = dialog;
    }

    public QuickSwitcherClickListener(Ref.ObjectRef selectedPlatformRef, Platform platform, MainActivity activity, Map tabs, DialogQuickSwitcherBinding switcherBinding, BottomSheetDialog dialog) {
        mode = 0;
        this.selectedPlatformRef = selectedPlatformRef;
        this.payload = platform;
        this.activity = activity;
        this.tabs = tabs;
        this.switcherBinding = switcherBinding;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                Platform selectedPlatform = (Platform) payload;
                byte[] emptyBytes = MainActivity.EMPTY_BYTES;
                selectedPlatformRef.element = selectedPlatform;
                MainActivity.updateAccountSwitcher(activity, tabs, selectedPlatformRef, switcherBinding, dialog);
                return;
            default:
                Account account = (Account) payload;
                AccountManager am = activity.accountManager;
                // Reading accountManager before it is set throws the uninitialized-property
                // exception, so the throw null after it is never reached.
                if (am == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("accountManager");
                    throw null;
                }
                // The active account is set and the account cards refreshed before the switcher is
                // rebuilt with the same tabs, ref, binding and dialog.
                am.setActiveAccount(account);
                activity.updateAccountCards();
                MainActivity.updateAccountSwitcher(activity, tabs, selectedPlatformRef, switcherBinding, dialog);
                return;
        }
    }
}
