/*
 * Wraps the system clipboard service obtained from a Context, which is resolved once when the
 * handle is constructed.
 */
package unnamed;

import android.content.ClipboardManager;
import android.content.Context;

import java.util.Objects;

public final class ClipboardHandle implements ClipboardProvider {
    public final ClipboardManager clipboardManager;

    public ClipboardHandle(Context context) {
        Object systemService = context.getSystemService("clipboard");
        // Throws NullPointerException at once if the context returns no clipboard service, rather
        // than leaving a null manager to fail later.
        Objects.requireNonNull(systemService);
        this.clipboardManager = (ClipboardManager) systemService;
    }
}
