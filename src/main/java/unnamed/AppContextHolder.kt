/*
 * Picks the localized default display name for a stored identity from its type.
 */
package unnamed

import android.content.Context
import com.velnovia.app.R
import com.velnovia.app.vault.StoredIdentityType

/** The application context, for the parsers' default names. */
class AppContextHolder(@JvmField val context: Context, @Suppress("UNUSED_PARAMETER") marker: Byte) {
    fun defaultName(type: StoredIdentityType): String = context.getString(
        when (type) {
            StoredIdentityType.SSH_ED25519 -> R.string.identities_default_name_ssh
            StoredIdentityType.SSH_RSA -> R.string.identities_default_name_ssh_rsa
            StoredIdentityType.MLKEM768X25519 -> R.string.identities_default_name_pq
            else -> R.string.identities_default_name_age
        }
    )
}
