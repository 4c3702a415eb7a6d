/*
 * Forwards action-view expand and collapse events to the delegate listener after passing the menu
 * item through itemMapper.wrapItem, so the delegate sees the mapped item. The delegate's boolean
 * result is returned unchanged.
 */
package unnamed;

import android.view.MenuItem;

public final class ExpandListenerWrapper implements MenuItem.OnActionExpandListener {
    public final MenuItemMapper itemMapper;
    public final MenuItem.OnActionExpandListener delegate;

    public ExpandListenerWrapper(MenuItemMapper menuItemMapper, MenuItem.OnActionExpandListener onActionExpandListener) {
        this.itemMapper = menuItemMapper;
        this.delegate = onActionExpandListener;
    }

    @Override
    public final boolean onMenuItemActionCollapse(MenuItem menuItem) {
        return this.delegate.onMenuItemActionCollapse(this.itemMapper.wrapItem(menuItem));
    }

    @Override
    public final boolean onMenuItemActionExpand(MenuItem menuItem) {
        return this.delegate.onMenuItemActionExpand(this.itemMapper.wrapItem(menuItem));
    }
}
