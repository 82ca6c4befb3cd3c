/*
 * Scroll listener for a ListPopup's list. When the user starts a touch scroll, any queued resize
 * is run at once, except when the popup window's input method mode is 2 or it has no content view.
 */
package unnamed;

import android.widget.AbsListView;
import android.widget.PopupWindow;

public final class ScrollStateListener implements AbsListView.OnScrollListener {
    public final ListPopup popup;

    public ScrollStateListener(ListPopup listPopup) {
        this.popup = listPopup;
    }

    @Override
    public final void onScroll(AbsListView absListView, int i, int i2, int i3) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int i) {
        ListPopup listPopup = this.popup;
        ResizeRunnable resizeRunnable = listPopup.resizeRunnable;
        PopupWindow popupWindow = listPopup.popupWindow;
        // 1 = SCROLL_STATE_TOUCH_SCROLL, 2 = INPUT_METHOD_NOT_NEEDED
        if (i == 1) {
            if (popupWindow.getInputMethodMode() == 2) {
                return;
            }
            if (popupWindow.getContentView() != null) {
                // The queued copy is removed first, so the resize runs only once.
                listPopup.handler.removeCallbacks(resizeRunnable);
                resizeRunnable.run();
            }
        }
    }
}
