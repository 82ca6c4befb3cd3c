package unnamed;

import android.os.Handler;
import android.widget.PopupWindow;

/**
 * A drop-down list in a popup window, with the handler and the task that resize it.
 */
public final class ListPopup {
    public final PopupWindow popupWindow;
    public DropDownList listView;
    public final Handler handler = new Handler();
    public final ResizeRunnable resizeRunnable = new ResizeRunnable(this);

    public ListPopup(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    public void dismiss() {
        this.popupWindow.dismiss();
        this.popupWindow.setContentView(null);
        this.listView = null;
        this.handler.removeCallbacks(this.resizeRunnable);
    }
}
