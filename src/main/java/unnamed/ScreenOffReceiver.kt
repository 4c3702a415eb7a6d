package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** Locks the vault when the screen turns off. */
class ScreenOffReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == Intent.ACTION_SCREEN_OFF) {
            VaultProvider.get(context).lock()
        }
    }
}
