package unnamed;

import android.widget.LinearLayout;

/**
 * Views of the "Manage accounts" dialog of one network: the list that its account rows (each with
 * an AccountRemoveListener) are built into, and rebuilt into after a removal.
 */
public final class AccountListBinding {
    public final LinearLayout rows;

    public AccountListBinding(LinearLayout rows) {
        this.rows = rows;
    }
}
