/*
 * Defines a callback that receives a menu item and returns a boolean.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuItemImpl;

public interface ItemSelectionPredicate {
    boolean onItemSelected(MenuItemImpl item);
}
