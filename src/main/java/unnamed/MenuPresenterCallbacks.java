/*
 * Contract for presenting an AppCompat menu. An implementation is set up against a MenuBuilder,
 * refreshes and flags action items, expands or collapses items, handles submenu selection and menu
 * close, and reports to a MenuPresenter.Callback.
 */
package unnamed;

import androidx.appcompat.view.menu.SubMenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuBuilder;
import android.content.Context;

public interface MenuPresenterCallbacks {
    void onCloseMenu(MenuBuilder menu, boolean allMenusClosing);

    boolean collapseItem(MenuItemImpl item);

    void setCallback(MenuPresenter.Callback callback);

    boolean expandItem(MenuItemImpl item);

    void refresh();

    void initForMenu(Context context, MenuBuilder menu);

    boolean onSubMenuSelected(SubMenuBuilder subMenu);

    boolean flagActionItems();
}
