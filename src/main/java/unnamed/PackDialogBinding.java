package unnamed;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

/**
 * Views of the cache setup / offline pack dialog (MainActivity.packDialog): the status, the
 * pack size and usage lines, the fetch and "Play Offline" buttons and the footer.
 */
public final class PackDialogBinding {
    public final View root;
    public final TextView statusLabel;
    public final TextView sizeLabel;
    public final TextView usageLabel;
    public final MaterialButton fetchButton;
    public final MaterialButton playOfflineButton;
    public final TextView footerLabel;

    public PackDialogBinding(View root, TextView statusLabel, TextView sizeLabel, TextView usageLabel, MaterialButton fetchButton,
                             MaterialButton playOfflineButton, TextView footerLabel) {
        this.root = root;
        this.statusLabel = statusLabel;
        this.sizeLabel = sizeLabel;
        this.usageLabel = usageLabel;
        this.fetchButton = fetchButton;
        this.playOfflineButton = playOfflineButton;
        this.footerLabel = footerLabel;
    }
}
