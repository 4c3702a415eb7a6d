/*
 * Lazily makes the process's one Vault on the application context, with double-checked locking on
 * this object.
 */
package unnamed

import android.content.Context
import com.velnovia.app.vault.Vault

/** The one vault of the process. */
object VaultProvider {
    @Volatile
    private var vault: Vault? = null

    @JvmStatic
    fun get(context: Context): Vault =
        vault ?: synchronized(this) { vault ?: Vault(context.applicationContext).also { vault = it } }
}
