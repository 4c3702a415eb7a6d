/*
 * A Density that also reports its layout direction and whether it is attached.
 */
package unnamed;

import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;

public interface LayoutDirectionOwner extends Density {
    LayoutDirection getLayoutDirection();

    boolean isAttached();
}
