/*
 * Listens for ActionProvider visibility changes. When a callback has been assigned, it marks the
 * owning menu's visible items as stale and notifies the menu that its items changed. The
 * constructor does not keep menuItemWrapper, and listener stays null until it is set.
 */
package unnamed;

import android.view.ActionProvider;

public final class ProviderVisibilityListener implements ActionProvider.VisibilityListener {

    public final ActionProvider actionProvider;

    public VisibilityCallback listener;

    public ProviderVisibilityListener(MenuItemWrapper menuItemWrapper, ActionProvider actionProvider) {
        this.actionProvider = actionProvider;
    }

    @Override
    public final void onActionProviderVisibilityChanged(boolean z) {
        VisibilityCallback callback = this.listener;
        if (callback != null) {
            // The visibility flag z is not read, so any change forces the menu to recompute its
            // visible items.
            MenuModel menu = ((MenuItemEntry) callback.owner).menu;
            menu.visibleItemsStale = true;
            menu.onItemsChanged(true);
        }
    }
}
