/*
 * Writes a result's clip to the owner's system clipboard, or clears the clipboard when the result
 * is null.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Build;

public final class ClipboardSetter implements Callback {
    public final ClipboardHandle owner;

    public ClipboardSetter(ClipboardHandle owner) {
        this.owner = owner;
    }

    public final void accept(Result result) {
        ClipboardManager clipboardManager = this.owner.clipboardManager;
        if (result == null) {
            // ClipboardManager.clearPrimaryClip exists only from API 28. On older releases an
            // empty plain-text clip overwrites the current contents instead.
            if (Build.VERSION.SDK_INT >= 28) {
                ClipboardCompat.clearPrimaryClip(clipboardManager);
            } else {
                clipboardManager.setPrimaryClip(ClipData.newPlainText("", ""));
            }
        } else {
            clipboardManager.setPrimaryClip(result.clip);
        }
    }
}
