/*
 * Forwards a dialog dismissal to the owning DialogHost. It passes the host's own dialog field
 * rather than the dismissed interface, and does nothing while that field is null.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {

    public final DialogHost owner;

    public DialogDismissListener(DialogHost owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        DialogHost fragment = this.owner;
        Dialog dialog2 = fragment.dialog;
        if (dialog2 != null) {
            fragment.onDismiss(dialog2);
        }
    }
}
