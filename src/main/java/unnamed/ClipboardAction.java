/*
 * Text-menu actions. Each pairs a menu item id with a title string resource and an icon attribute,
 * and all three are fixed at construction and exposed as public final fields.
 */
package unnamed;

import android.os.Build;

import com.velnovia.app.R;

public enum ClipboardAction {
    Cut(TextMenuIds.CUT, android.R.string.cut, android.R.attr.actionModeCutDrawable),
    Copy(TextMenuIds.COPY, android.R.string.copy, android.R.attr.actionModeCopyDrawable),
    Paste(TextMenuIds.PASTE, android.R.string.paste, android.R.attr.actionModePasteDrawable),
    SelectAll(TextMenuIds.SELECT_ALL, android.R.string.selectAll, android.R.attr.actionModeSelectAllDrawable),
    /**
     * Autofill uses the app's own title string on SDK 26 and below and the platform string above
     * that, and its icon value is 0.
     */
    Autofill(TextMenuIds.AUTOFILL, Build.VERSION.SDK_INT <= 26 ? R.string.androidx_compose_foundation_autofill : android.R.string.autofill, 0);
    
    public final int iconRes;
    public final Object itemId;
    public final int titleRes;

    ClipboardAction(Object id, int i, int i2) {
        this.itemId = id;
        this.titleRes = i;
        this.iconRes = i2;
    }
}
