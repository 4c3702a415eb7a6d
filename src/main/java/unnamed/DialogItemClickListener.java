/*
 * Forwards an item click in a dialog's list to the dialog's click listener, passing the dialog and
 * the clicked position. It may then dismiss the dialog, depending on the params' dismissOnClick
 * flag.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

public final class DialogItemClickListener implements AdapterView.OnItemClickListener {
    public final DialogParams dialogParams;
    public final DialogHolder dialogHolder;

    public DialogItemClickListener(DialogParams dialogParams, DialogHolder dialogHolder) {
        this.dialogParams = dialogParams;
        this.dialogHolder = dialogHolder;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        DialogParams params = dialogParams;
        // params.listener is called without a null check, so it must be set.
        DialogInterface.OnClickListener listener = params.listener;
        DialogHolder holder = dialogHolder;
        listener.onClick(holder.dialog, position);
        if (!params.dismissOnClick) {
            holder.dialog.dismiss();
        }
    }
}
