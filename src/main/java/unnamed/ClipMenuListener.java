/*
 * Handles clicks in a popup menu built for one platform and its list of accounts. Item id 1000
 * switches profile, 1001 opens the accounts dialog, and any other id is used as an index into the
 * accounts list to make that account active.
 */
package unnamed;

import android.view.MenuItem;

import com.galbelia.app.MainActivity;

import java.util.ArrayList;
import androidx.appcompat.widget.PopupMenu;
import kotlin.collections.CollectionsKt;

public final class ClipMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final MainActivity activity;
    public final ArrayList items;
    public final Platform clip;

    public ClipMenuListener(MainActivity activity, Platform clip, ArrayList items) {
        this.activity = activity;
        this.clip = clip;
        this.items = items;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // The double negation reduces to an id equal to 1000.
        if (!(menuItem.getItemId() != 1000)) {
            MainActivity.switchProfile(this.activity, this.clip, ClipKeys.keyOf(this.clip), null, 4);
        } else if (!(menuItem.getItemId() != 1001)) {
            this.activity.showAccountsDialog(this.clip, false);
        } else {
            // getOrNull gives null for a negative or out-of-range id, so such a click returns
            // false and is reported as unhandled.
            Account account3 = (Account) CollectionsKt.getOrNull(this.items, menuItem.getItemId());
            if (account3 == null) {
                return false;
            }
            AccountManager manager = this.activity.accountManager;
            if (manager != null) {
                manager.setActiveAccount(account3);
                // Refreshes the account cards only after the manager has been given the new active
                // account.
                this.activity.updateAccountCards();
            } else {
                // A null accountManager means the lateinit property was never set, and this
                // reports that by throwing.
                Preconditions.throwUninitializedProperty("accountManager");
                throw null;
            }
        }
        return true;
    }
}
