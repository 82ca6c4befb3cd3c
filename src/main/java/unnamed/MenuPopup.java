/*
 * Base for popups that show a MenuBuilder as a list. Subclasses supply the anchor, gravity,
 * offsets, title and dismiss handling. A click on a row performs that item's action on the menu
 * held by the list's MenuItemAdapter. The expandItem and collapseItem hooks are fixed to return
 * false, and measureWidestItem sizes the popup from its rows.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.ShowableListMenu;
import android.content.Context;
import android.graphics.Rect;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

public abstract class MenuPopup implements ShowableListMenu, MenuPresenterCallbacks, MenuPresenter, AdapterView.OnItemClickListener {
    public Rect epicenterBounds;

    // Widest measured item, capped at maxWidth
    public static int measureWidestItem(ListAdapter listAdapter, Context context, int maxWidth) {
        int widest;
        int viewType;
        int count = listAdapter.getCount();
        View view = null;
        FrameLayout frameLayout = null;
        widest = 0;
        viewType = 0;
        for (int i = 0; i < count; i++) {
            int itemViewType = listAdapter.getItemViewType(i);
            // A new view type drops the recycled view, because a row of another type cannot be
            // reused as convertView.
            if (itemViewType != viewType) {
                viewType = itemViewType;
                view = null;
            }
            // One FrameLayout is the parent for every measurement; it is created on the first row,
            // so an empty adapter creates none.
            if (frameLayout == null) {
                frameLayout = new FrameLayout(context);
            }
            view = listAdapter.getView(i, view, frameLayout);
            // Zero specs are UNSPECIFIED in both dimensions, so the width measured is the row's
            // natural width.
            view.measure(0, 0);
            int measuredWidth = view.getMeasuredWidth();
            // Measuring stops early at the cap: with maxWidth 300, a first row of 320 returns 300
            // and leaves the other rows unmeasured.
            if (measuredWidth >= maxWidth) {
                return maxWidth;
            }
            if (measuredWidth > widest) {
                widest = measuredWidth;
            }
        }
        // An empty adapter yields 0.
        return widest;
    }

    public abstract void setAnchorView(View view);

    public abstract void setForceShowIcon(boolean flag);

    public abstract void setGravity(int i);

    /**
     * initForMenu ignores its arguments, and expandItem and collapseItem always return false.
     */
    @Override
    public final void initForMenu(Context context, MenuBuilder menu) {
    }

    public abstract void setHorizontalOffset(int i);

    public abstract void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener);

    @Override
    public final boolean expandItem(MenuItemImpl item) {
        return false;
    }

    @Override
    public final boolean collapseItem(MenuItemImpl item) {
        return false;
    }

    /**
     * Adding a menu does nothing here.
     */
    public void addMenu(MenuBuilder menu) {
    }

    public abstract void setShowTitle(boolean flag);

    public abstract void setVerticalOffset(int i);

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MenuItemAdapter menuAdapter;
        // The item is read from the outer adapter, so position, which counts header rows, matches.
        // The wrapped MenuItemAdapter is needed only for its field menu. The last argument is 4 only when this is
        // a CascadingMenuPopup.
        ListAdapter listAdapter = (ListAdapter) parent.getAdapter();
        // A list with header or footer views wraps the adapter; any adapter that is not a
        // MenuItemAdapter makes the cast throw ClassCastException.
        if (listAdapter instanceof HeaderViewListAdapter) {
            menuAdapter = (MenuItemAdapter) ((HeaderViewListAdapter) listAdapter).getWrappedAdapter();
        } else {
            menuAdapter = (MenuItemAdapter) listAdapter;
        }
        menuAdapter.menu.performItemAction((MenuItem) listAdapter.getItem(position), this, !(this instanceof CascadingMenuPopup) ? 0 : 4);
    }
}
