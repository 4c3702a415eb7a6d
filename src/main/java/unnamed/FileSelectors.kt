/*
 * Maps a stored recipient's source to the string resource id that labels it on the recipient
 * detail screen.
 */
package unnamed

import com.velnovia.app.R
import com.velnovia.app.vault.StoredRecipientSource

/** The recipient detail's "Source" row (ScreenContentLambda2): where a stored recipient came from. */
object FileSelectors {
    @JvmStatic
    fun sourceLabel(source: StoredRecipientSource): Int = when (source) {
        StoredRecipientSource.PASTE_AGE -> R.string.identities_source_paste_age
        StoredRecipientSource.PASTE_SSH -> R.string.identities_source_paste_ssh
        StoredRecipientSource.QR_SCAN -> R.string.identities_source_qr_scan
        StoredRecipientSource.GITHUB -> R.string.identities_source_github
        StoredRecipientSource.DERIVED_FROM_IDENTITY -> R.string.identities_source_identity
    }
}
