package unnamed;

import android.widget.PopupWindow;

/**
 * Grows a list popup over the input method once its list holds more rows than it shows.
 */
public final class ResizeRunnable implements Runnable {
    public final ListPopup popup;

    public ResizeRunnable(ListPopup popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        DropDownList list = this.popup.listView;
        if (list != null && list.isAttachedToWindow() && list.getCount() > list.getChildCount()) {
            PopupWindow window = this.popup.popupWindow;
            window.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
            window.update();
        }
    }
}
