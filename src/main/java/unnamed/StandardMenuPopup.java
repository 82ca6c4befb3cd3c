/*
 * Shows a MenuBuilder's items in a modal ListPopupWindow anchored to a view. The adapter is built
 * in addMenu and measured in show. The class registers as the menu's presenter, so the menu calls
 * back into onCloseMenu and updateMenuView. Dismissing the window closes the menu, and closing the
 * menu dismisses the window and tells the callback. Anchor, gravity and the icon flag are stored
 * and take effect at the next show, while offsets go straight to the window.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.MenuView;
import androidx.appcompat.view.menu.SubMenuBuilder;
import androidx.appcompat.widget.ListPopupWindow;

import com.espierto.galbelia.R;

/**
 * A menu shown as one drop-down list under its anchor. It presents the menu, so it closes when an
 * item is picked.
 */
public class StandardMenuPopup extends MenuPopup implements MenuPresenter, PopupWindow.OnDismissListener {
    public final Context context;
    public MenuBuilder menu;
    public MenuItemAdapter adapter;
    public final boolean overflowOnly;
    public final ListPopupWindow popup;
    public final int popupMaxWidth;
    public View anchorView;
    public PopupWindow.OnDismissListener dismissListener;
    public MenuPresenter.Callback callback;
    public boolean forceShowIcon;
    public int dropDownGravity;

    public StandardMenuPopup(Context context, MenuBuilder menu, View anchorView, int popupStyleAttr, boolean overflowOnly) {
        this.context = context;
        this.overflowOnly = overflowOnly;
        this.anchorView = anchorView;
        Resources res = context.getResources();
        // The widest allowed content is half the screen width or the preference-dialog width
        // resource, whichever is larger; on a 1080-pixel-wide screen the half is 540.
        this.popupMaxWidth = Math.max(res.getDisplayMetrics().widthPixels / 2, res.getDimensionPixelSize(R.dimen.abc_config_prefDialogWidth));
        this.popup = new ListPopupWindow(context, null, popupStyleAttr, 0);
        // With a null menu, menu and adapter stay unset until addMenu runs, and show needs the
        // adapter.
        if (menu != null) {
            addMenu(menu);
        }
    }

    @Override
    public void addMenu(MenuBuilder menu) {
        this.menu = menu;
        this.adapter = new MenuItemAdapter(menu, LayoutInflater.from(this.context), this.overflowOnly, R.layout.abc_popup_menu_item_layout);
        // Registering as presenter is what routes the menu's close and refresh calls to
        // onCloseMenu and updateMenuView.
        menu.addMenuPresenter(this, this.context);
    }

    @Override
    public void show() {
        // A show while already open is ignored, so nothing is re-measured or reconfigured.
        if (isShowing()) {
            return;
        }
        ListPopupWindow popup = this.popup;
        popup.setOnDismissListener(this);
        popup.setOnItemClickListener(this);
        popup.setModal(true);
        popup.setAnchorView(this.anchorView);
        popup.setDropDownGravity(this.dropDownGravity);
        // The icon flag is copied into the adapter only here, so a setForceShowIcon call made
        // while showing waits for the next show.
        this.adapter.forceShowIcon = this.forceShowIcon;
        popup.setAdapter(this.adapter);
        // The content width comes from measuring the adapter's items, capped by popupMaxWidth.
        popup.setContentWidth(MenuPopup.measureWidestItem(this.adapter, this.context, this.popupMaxWidth));
        // epicenterBounds is inherited from MenuPopup and is passed on only when set.
        Rect bounds = this.epicenterBounds;
        if (bounds != null) {
            popup.setEpicenterBounds(bounds);
        }
        popup.show();
    }

    @Override
    public void dismiss() {
        if (isShowing()) {
            this.popup.dismiss();
        }
    }

    @Override
    public boolean isShowing() {
        return this.popup.isShowing();
    }

    @Override
    public ListView getListView() {
        return this.popup.getListView();
    }

    @Override
    public void onDismiss() {
        // The window has already closed. Closing the menu makes it report to onCloseMenu, where
        // dismiss does nothing because the window is no longer showing.
        this.menu.close();
        PopupWindow.OnDismissListener listener = this.dismissListener;
        if (listener != null) {
            listener.onDismiss();
        }
    }

    @Override
    public void setAnchorView(View view) {
        this.anchorView = view;
    }

    @Override
    public void setForceShowIcon(boolean flag) {
        this.forceShowIcon = flag;
    }

    @Override
    public void setGravity(int gravity) {
        this.dropDownGravity = gravity;
    }

    @Override
    public void setHorizontalOffset(int offset) {
        this.popup.setHorizontalOffset(offset);
    }

    @Override
    public void setVerticalOffset(int offset) {
        this.popup.setVerticalOffset(offset);
    }

    @Override
    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    public void setShowTitle(boolean flag) {
    }

    @Override
    public void setCallback(MenuPresenter.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        // Only this popup's own menu is handled; closes of other menus that reach this presenter
        // are ignored.
        if (menu != this.menu) {
            return;
        }
        dismiss();
        MenuPresenter.Callback callback = this.callback;
        if (callback != null) {
            callback.onCloseMenu(menu, allMenusAreClosing);
        }
    }

    @Override
    public void updateMenuView(boolean cleared) {
        // The adapter is null until addMenu runs, so a refresh before then does nothing.
        MenuItemAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refresh() {
        updateMenuView(false);
    }

    /**
     * Submenus, action items and action views are not handled here, and each of these methods
     * returns false to report that.
     */
    @Override
    public boolean onSubMenuSelected(SubMenuBuilder subMenu) {
        return false;
    }

    @Override
    public boolean flagActionItems() {
        return false;
    }

    @Override
    public boolean expandItemActionView(MenuBuilder menu, MenuItemImpl item) {
        return false;
    }

    @Override
    public boolean collapseItemActionView(MenuBuilder menu, MenuItemImpl item) {
        return false;
    }

    @Override
    public MenuView getMenuView(ViewGroup root) {
        return null;
    }

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        return null;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
    }
}
