/*
 * Four-argument callback that turns its left, top, right and bottom numbers into a Rect. It then
 * tells the Android AutofillManager held in owner.X.Y that viewId inside the owner's view owner.Z
 * has been entered at those bounds.
 */
package unnamed;

import android.graphics.Rect;
import android.view.autofill.AutofillManager;

public final class AutofillViewEntered extends ue1 implements gw0 {
    public final n7 owner;
    public final int viewId;

    public AutofillViewEntered(n7 owner, int viewId) {
        super(4);
        this.owner = owner;
        this.viewId = viewId;
    }

    @Override
    public final Object m(Object left, Object top, Object right, Object bottom) {
        int intValue = ((Number) left).intValue();
        int intValue2 = ((Number) top).intValue();
        int intValue3 = ((Number) right).intValue();
        int intValue4 = ((Number) bottom).intValue();
        n7 owner = this.owner;
        gg0 manager = owner.X;
        m8 view = owner.Z;
        // Rect takes its edges in left, top, right, bottom order, which is the same order as the
        // callback's arguments.
        Rect rect = new Rect(intValue, intValue2, intValue3, intValue4);
        ((AutofillManager) manager.Y).notifyViewEntered(view, this.viewId, rect);
        return vf3.a;
    }
}
