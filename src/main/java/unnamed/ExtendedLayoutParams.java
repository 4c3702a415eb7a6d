/*
 * Layout parameters that extend BaseLayoutParams with per-child span index, span count, and
 * header, footer, scroll and full-span flags. All three constructors only delegate to the
 * superclass, so these fields start at zero and false.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class ExtendedLayoutParams
extends BaseLayoutParams {
    public int spanIndex;
    public boolean isHeader;
    public boolean isScrollable;
    public int spanCount;
    public boolean isFooter;
    public boolean isFullSpan;

    public ExtendedLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ExtendedLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }

    public ExtendedLayoutParams(int n) {
        super(n);
    }
}
