package unnamed;

import android.widget.PopupWindow;

/**
 * Tells a MenuPopupHelper that its popup was dismissed.
 */
public final class DismissHandler implements PopupWindow.OnDismissListener {
    public final MenuPopupHelper helper;

    public DismissHandler(MenuPopupHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onDismiss() {
        this.helper.onDismiss();
    }
}
