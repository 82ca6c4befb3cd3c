/*
 * Receives item selections and update notices for a MenuBuilder menu.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;
import android.view.MenuItem;

public interface MenuCallback {

    boolean onItemSelected(MenuBuilder menuBuilder, MenuItem menuItem);

    void onMenuUpdated(MenuBuilder menuBuilder);
}
