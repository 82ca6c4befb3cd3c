/*
 * Shows a MenuBuilder as a list: a MenuListAdapter supplies the rows, and a row click goes to the
 * menu's performItemAction. Selecting a sub menu opens it in a new dialog. That dialog has its own
 * presenter, whose callback is a SubMenuDialogHelper, which also listens for item clicks, keys and
 * dismissal. Close and sub-menu-open events are forwarded to `callback` when it is set.
 */
package unnamed;

import androidx.appcompat.view.menu.SubMenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuBuilder;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import androidx.appcompat.view.menu.ExpandedMenuView;

public final class MenuListPresenter implements MenuPresenterCallbacks, AdapterView.OnItemClickListener {

    /**
     * Set by the constructor. initForMenu replaces it only while it is non-null.
     */
    public Context context;

    /**
     * Created lazily in onSubMenuSelected for the child presenter. refresh and initForMenu only
     * notify it when it exists.
     */
    public MenuListAdapter adapter;

    public MenuBuilder menu;

    public ExpandedMenuView menuView;

    /**
     * Assigned directly as a field, as onSubMenuSelected does for the child presenter.
     */
    public MenuPresenter.Callback callback;

    public LayoutInflater inflater;

    @Override
    public final void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        MenuPresenter.Callback presenterCallback = this.callback;
        if (presenterCallback != null) {
            presenterCallback.onCloseMenu(menu, allMenusAreClosing);
        }
    }

    @Override
    public final boolean expandItem(MenuItemImpl item) {
        // The presenter expands no action views and flags no action items, so these three methods
        // return false.
        return false;
    }

    @Override
    public final boolean collapseItem(MenuItemImpl item) {
        return false;
    }

    @Override
    public final boolean flagActionItems() {
        return false;
    }

    @Override
    public final void setCallback(MenuPresenter.Callback cb) {
        throw null;
    }

    public MenuListPresenter(ContextWrapper context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final void refresh() {
        MenuListAdapter menuListAdapter = this.adapter;
        if (menuListAdapter != null) {
            menuListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void initForMenu(Context context, MenuBuilder menu) {
        if (this.context != null) {
            this.context = context;
            // An existing inflater is kept, so the one from the constructor's context stays in
            // use.
            if (this.inflater == null) {
                this.inflater = LayoutInflater.from(context);
            }
        }
        this.menu = menu;
        MenuListAdapter menuListAdapter = this.adapter;
        if (menuListAdapter != null) {
            menuListAdapter.notifyDataSetChanged();
        }
    }

    /** Shows the sub menu as a list in its own dialog. */
    @Override
    public final boolean onSubMenuSelected(SubMenuBuilder subMenu) {
        // A sub menu with no visible items is not shown, and the method returns false.
        boolean noVisibleItems = !subMenu.hasVisibleItems();
        Context context = subMenu.getContext();
        if (noVisibleItems) {
            return false;
        }
        SubMenuDialogHelper menuDialogHelper = new SubMenuDialogHelper();
        menuDialogHelper.subMenu = subMenu;
        DialogBuilder dialogBuilder = new DialogBuilder(context);
        AlertParams alertParams = (AlertParams) dialogBuilder.params;
        // The child presenter uses the dialog's themed context, so its rows inflate with the
        // dialog theme.
        MenuListPresenter menuListPresenter = new MenuListPresenter(alertParams.context);
        menuDialogHelper.presenter = menuListPresenter;
        menuListPresenter.callback = menuDialogHelper;
        menuListPresenter.initForMenu(context, subMenu);
        MenuListPresenter menuListPresenter2 = menuDialogHelper.presenter;
        MenuListAdapter menuListAdapter = menuListPresenter2.adapter;
        if (menuListAdapter == null) {
            MenuListAdapter menuListAdapter2 = new MenuListAdapter(menuListPresenter2);
            menuListPresenter2.adapter = menuListAdapter2;
            menuListAdapter = menuListAdapter2;
        }
        alertParams.adapter = menuListAdapter;
        alertParams.onItemClickListener = menuDialogHelper;
        View view = subMenu.getHeaderView();
        // A header view replaces the icon and title, matching the rule DialogBuilder.create
        // applies.
        if (view != null) {
            alertParams.customView = view;
        } else {
            alertParams.icon = subMenu.getHeaderIcon();
            alertParams.title = subMenu.getHeaderTitle();
        }
        alertParams.onKeyListener = menuDialogHelper;
        DialogImpl create = dialogBuilder.create();
        menuDialogHelper.dialog = create;
        create.setOnDismissListener(menuDialogHelper);
        // The window attributes are changed before show(), so they apply when the dialog window is
        // added.
        WindowManager.LayoutParams attributes = menuDialogHelper.dialog.getWindow().getAttributes();
        attributes.type = 1003;
        attributes.flags |= 131072;
        menuDialogHelper.dialog.show();
        // The method returns true whether or not a callback is set. The callback hears about the
        // sub menu only after the dialog is shown.
        MenuPresenter.Callback presenterCallback = this.callback;
        if (presenterCallback != null) {
            presenterCallback.onOpenSubMenu(subMenu);
            return true;
        }
        return true;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The clicked position is mapped to a menu item through the adapter and performed with
        // flags 0.
        this.menu.performItemAction(this.adapter.getItem(position), 0);
    }
}
