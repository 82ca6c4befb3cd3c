package unnamed;

import android.widget.TextView;

/**
 * The open state dialog of the main screen: the view that shows its message, so a new message can
 * replace the old one while the dialog stays open.
 */
public final class DialogState {
    public final TextView messageView;

    public DialogState(TextView messageView) {
        this.messageView = messageView;
    }
}
