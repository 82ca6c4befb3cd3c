package unnamed;

import android.content.Context;

/**
 * Callbacks between a menu and its presenter: setup, refresh, item expand and collapse, submenu
 * selection and close.
 */
public interface PlaybackCallback2 {
    void onCloseMenu(MenuModel menu, boolean allMenusClosing);

    boolean collapseItem(MenuEntry item);

    void setCallback(PresenterCallback callback);

    boolean expandItem(MenuEntry item);

    void refresh();

    void initForMenu(Context context, MenuModel menu);

    boolean onSubMenuSelected(SubMenuModel subMenu);

    boolean flagActionItems();
}
