package unnamed;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.PopupMenu;

import com.espierto.galbelia.R;

/**
 * A popup menu anchored to a view: the menu, the helper that shows it, and the listener told of
 * the picked item. The three-argument form only holds the given values.
 */
public final class AnchoredPopupMenu implements MenuBuilder.Callback {
    public final Object menu;
    public final Object popupHelper;
    public Object listener;

    public AnchoredPopupMenu(Context context, View anchor) {
        MenuBuilder menuBuilder = new MenuBuilder(context);
        menuBuilder.setCallback(this);
        this.menu = menuBuilder;
        this.popupHelper = new MenuPopupHelper(context, menuBuilder, anchor, false, R.attr.popupMenuStyle, 0);
    }

    public AnchoredPopupMenu(Object menu, Object popupHelper, Object listener) {
        this.menu = menu;
        this.popupHelper = popupHelper;
        this.listener = listener;
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        Object listener = this.listener;
        return listener != null && ((PopupMenu.OnMenuItemClickListener) listener).onMenuItemClick(item);
    }

    @Override
    public void onMenuModeChange(MenuBuilder menu) {
    }
}
