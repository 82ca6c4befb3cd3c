package unnamed;

import androidx.appcompat.widget.ListPopupWindow;

/**
 * Owns a list popup that is shown again, at its anchor's current place, on refresh.
 */
public final class PopupController {
    public ListPopupWindow popup;

    public void refresh() {
        this.popup.show();
    }
}
