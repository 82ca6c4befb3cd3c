package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * Views of the Google Drive sync card in the accounts dialog (held as MainActivity.syncCard):
 * the sign-in-and-sync prompt, the account and last-sync line, and the sign-out button.
 */
public final class SyncCardViews {
    public final View root;
    /** The sign-in prompt; hidden while authorization runs. */
    public final View promptView;
    public final TextView accountText;
    public final View signOutView;

    public SyncCardViews(View root, View promptView, TextView accountText, View signOutView) {
        this.root = root;
        this.promptView = promptView;
        this.accountText = accountText;
        this.signOutView = signOutView;
    }
}
