/*
 * Android ClickableSpan that keeps the LinkAction passed to its constructor in a public final
 * field.
 */
package unnamed;

import android.text.style.ClickableSpan;
import android.view.View;

public final class ClickableLinkSpan extends ClickableSpan {

    public final LinkAction action;

    public ClickableLinkSpan(LinkAction action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        action.getClass();
    }
}
