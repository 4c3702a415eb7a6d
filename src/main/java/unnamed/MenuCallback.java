/*
 * Callbacks for selecting a menu item and for changes to a menu's entries.
 */
package unnamed;

import android.view.MenuItem;

public interface MenuCallback {
    void onMenuItemSelected(MenuModel menu, MenuItem menuItem);
    void onMenuChanged(MenuModel menu, MenuEntry entry);
}
