/*
 * Handles menu clicks in one of two modes fixed by the constructor. Kind 1 wraps the item through
 * a MenuItemMapper and passes it to another listener. Kind 0 treats target as a reflective Method
 * and invokes it on handler. The no-argument constructor leaves target and handler null, so both
 * must be set before a click arrives.
 */
package unnamed;

import android.view.MenuItem;

import java.lang.reflect.Method;

public final class MenuItemClickAdapter implements MenuItem.OnMenuItemClickListener {
    /**
     * A one-element array of parameter types holding MenuItem, matching the single argument passed
     * to invoke.
     */
    public static final Class[] PARAMETER_TYPES;
    public final int kind;
    public Object target;
    public Object handler;

    public MenuItemClickAdapter(MenuItemMapper mapper, MenuItem.OnMenuItemClickListener listener) {
        this.kind = 1;
        this.target = mapper;
        this.handler = listener;
    }

    public MenuItemClickAdapter() {
        this.kind = 0;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        boolean result;

        if (this.kind != 0) {
            result = ((MenuItem.OnMenuItemClickListener) this.handler).onMenuItemClick(((MenuItemMapper) this.target).wrap(item));
        } else {
            boolean z;
            Object handler;
            Method method;
            MenuItem menuItem = item;
            handler = (Object) (this.target);
            method = (Method) handler;
            try {
                // A boolean-returning method's result is passed through. Any other return type
                // counts as handled and yields true.
                if (method.getReturnType() == boolean.class) {
                    handler = (this.handler);
                    z = ((Boolean) method.invoke(handler, menuItem)).booleanValue();
                } else {
                    handler = (this.handler);
                    method.invoke(handler, menuItem);
                    z = true;
                }
                result = z;
            } catch (Exception ex) {
                // Reflection failures, including exceptions thrown inside the invoked method,
                // surface as a RuntimeException wrapping the original.
                throw new RuntimeException(ex);
            }
        }

        return result;
    }

    static {
        PARAMETER_TYPES = new Class[] { MenuItem.class };
    }
}
