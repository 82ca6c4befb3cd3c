package unnamed;

import android.view.View;

import com.galbelia.app.MainActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.util.Map;

/**
 * Mode 0 comes from the platform constructor and stores the chosen platform in holder. Mode 1
 * comes from the account constructor and switches account first. Both then rebuild the account
 * switcher with the same arguments.
 */
public final class QuickSwitcherClickListener implements View.OnClickListener {
    public final byte mode;
    public final MainActivity activity;
    public final Object payload;
    public final Map extras;
    public final Ref.ObjectRef holder;
    public final DialogQuickSwitcherBinding callback;
    public final BottomSheetDialog dialog;

    public QuickSwitcherClickListener(MainActivity activity, Account payload, Map extras, Ref.ObjectRef holder, DialogQuickSwitcherBinding callback, BottomSheetDialog dialog) {
        mode = 1;
        this.activity = activity;
        this.payload = payload;
        this.extras = extras;
        this.holder = holder;
        this.callback = callback;
        this.dialog = dialog;
    }

    public QuickSwitcherClickListener(Ref.ObjectRef holder, Platform platform, MainActivity activity, Map extras, DialogQuickSwitcherBinding callback, BottomSheetDialog dialog) {
        mode = 0;
        this.holder = holder;
        this.payload = platform;
        this.activity = activity;
        this.extras = extras;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                Platform selectedPlatform = (Platform) payload;
                byte[] emptyBytes = MainActivity.EMPTY_BYTES;
                holder.element = selectedPlatform;
                MainActivity.updateAccountSwitcher(activity, extras, holder, callback, dialog);
                return;
            default:
                Account account = (Account) payload;
                AccountManager am = activity.accountManager;
                // A null accountManager ends the click before any switch. If the helper returns,
                // throw null still raises a NullPointerException.
                if (am == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("accountManager");
                    throw null;
                }
                am.setActiveAccount(account);
                // The cards refresh after the switch and before the switcher is rebuilt.
                activity.updateAccountCards();
                MainActivity.updateAccountSwitcher(activity, extras, holder, callback, dialog);
                return;
        }
    }
}
