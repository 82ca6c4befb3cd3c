/*
 * Lazily builds a popup for a MenuBuilder, anchored to a view, and shows it. getPopup builds the
 * popup once and picks a cascading or a standard popup from the screen's smallest side. It copies
 * the anchor, callback, icon, gravity and dismiss-handler settings into the popup and caches it in
 * mPopup. showPopup sets the title flag, applies optional offsets and shows the popup. onDismiss
 * clears the cache and forwards to the outer dismiss listener, so the next show builds a fresh
 * popup from the current field values.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.MenuBuilder;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.espierto.galbelia.R;

public class MenuPopupHelper {
    public View mAnchorView;
    public final Context mContext;
    /**
     * Copied into the popup only when it is built, so later changes take effect after a dismissal
     * forces a rebuild. showPopup also reads it each time it computes offsets.
     */
    public int mDropDownGravity;
    public final DismissHandler mDropdownDismissHandler;
    public boolean mForceShowIcon;
    public final MenuBuilder mMenu;
    public final boolean mOverflowOnly;
    public final int mPopupStyleAttr;
    public MenuPopup mPopup;
    public PopupWindow.OnDismissListener mPopupWindowOnDismissListener;
    public MenuPresenter.Callback mPresenterCallback;

    public MenuPopupHelper(Context context, MenuBuilder menu, View anchorView, boolean overflowOnly, int popupStyleAttr, int popupStyleRes) {
        this.mDropDownGravity = Gravity.START;
        this.mDropdownDismissHandler = new DismissHandler(this);
        this.mContext = context;
        this.mMenu = menu;
        this.mAnchorView = anchorView;
        this.mOverflowOnly = overflowOnly;
        this.mPopupStyleAttr = popupStyleAttr;
    }

    public final MenuPopup getPopup() {
        MenuPopup popup = this.mPopup;
        if (popup == null) {
            // Using the real size and the smaller of the two sides makes the choice independent of
            // orientation. For example, 1080x2400 gives 1080, which is compared with the dimension
            // in pixels.
            Display display = ((WindowManager) this.mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point point = new Point();
            display.getRealSize(point);
            int smallestWidth = Math.min(point.x, point.y);
            int minSmallestWidth = this.mContext.getResources().getDimensionPixelSize(R.dimen.abc_cascading_menus_min_smallest_width);
            // Wide screens get the cascading popup, smaller ones the standard one.
            if (smallestWidth >= minSmallestWidth) {
                popup = new CascadingMenuPopup(this.mContext, this.mAnchorView, this.mPopupStyleAttr, this.mOverflowOnly);
            } else {
                popup = new StandardMenuPopup(this.mContext, this.mMenu, this.mAnchorView, this.mPopupStyleAttr, this.mOverflowOnly);
            }
            // All configuration is applied once, here, at creation. Calls made later on the helper
            // do not reach a popup that already exists.
            popup.addMenu(this.mMenu);
            popup.setOnDismissListener(this.mDropdownDismissHandler);
            popup.setAnchorView(this.mAnchorView);
            popup.setCallback(this.mPresenterCallback);
            popup.setForceShowIcon(this.mForceShowIcon);
            popup.setGravity(this.mDropDownGravity);
            this.mPopup = popup;
        }
        return popup;
    }

    public final boolean isShowing() {
        MenuPopup popup = this.mPopup;
        // False both before the first build and after onDismiss has cleared the cache.
        return popup != null && popup.isShowing();
    }

    public void onDismiss() {
        // The cache is cleared before the listener runs, so a listener that calls showPopup gets a
        // newly built popup.
        this.mPopup = null;
        PopupWindow.OnDismissListener listener = this.mPopupWindowOnDismissListener;
        if (listener != null) {
            listener.onDismiss();
        }
    }

    /**
     * When useOffsets is false, the popup keeps whatever offsets and epicenter it already had.
     */
    public final void showPopup(int xOffset, int yOffset, boolean useOffsets, boolean showTitle) {
        MenuPopup popup = getPopup();
        popup.setShowTitle(showTitle);
        if (useOffsets) {
            // Masking with 7 keeps the horizontal gravity, and 5 is RIGHT after layout direction
            // is resolved (END in left-to-right, START in right-to-left). For example, xOffset 300
            // with a 100px-wide anchor becomes 200.
            if ((Gravity.getAbsoluteGravity(this.mDropDownGravity, this.mAnchorView.getLayoutDirection()) & 7) == 5) {
                xOffset -= this.mAnchorView.getWidth();
            }
            popup.setHorizontalOffset(xOffset);
            popup.setVerticalOffset(yOffset);
            // For example, density 2.0 gives 48. With offsets (200, 50) the epicenter is Rect(152,
            // 2, 248, 98), a 96px square centred on the offset point.
            int lockTouchSlop = (int) (this.mContext.getResources().getDisplayMetrics().density * 48.0f / 2.0f);
            popup.epicenterBounds = new Rect(xOffset - lockTouchSlop, yOffset - lockTouchSlop, xOffset + lockTouchSlop, yOffset + lockTouchSlop);
        }
        popup.show();
    }
}
