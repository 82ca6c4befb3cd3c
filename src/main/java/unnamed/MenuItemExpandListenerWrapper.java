/*
 * Adapts a platform expand listener: each expand or collapse event is passed on after
 * ReceiverBinding wraps the MenuItem, and the delegate's boolean is returned unchanged.
 */
package unnamed;

import android.view.MenuItem;

public final class MenuItemExpandListenerWrapper implements MenuItem.OnActionExpandListener {
    public final MenuItem.OnActionExpandListener listener;
    public final ReceiverBinding menuWrapper;

    public MenuItemExpandListenerWrapper(ReceiverBinding wrapper, MenuItem.OnActionExpandListener onActionExpandListener) {
        this.menuWrapper = wrapper;
        this.listener = onActionExpandListener;
    }

    @Override
    public final boolean onMenuItemActionCollapse(MenuItem menuItem) {
        // The delegate sees the wrapped item, not the raw platform MenuItem.
        return this.listener.onMenuItemActionCollapse(this.menuWrapper.wrapMenuItem(menuItem));
    }

    @Override
    public final boolean onMenuItemActionExpand(MenuItem menuItem) {
        return this.listener.onMenuItemActionExpand(this.menuWrapper.wrapMenuItem(menuItem));
    }
}
