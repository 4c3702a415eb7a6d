package unnamed

import com.velnovia.app.vault.StoredRecipientSource
import com.velnovia.app.vault.StoredRecipientType

/** A pasted recipient read by RecipientParser, before it is stored; formatRecipient shows it. */
class ParsedRecipient(
    @JvmField val type: StoredRecipientType,
    @JvmField val publicKeyB64: String,
    @JvmField val sshComment: String?,
    @JvmField val displayName: String,
    @JvmField val source: StoredRecipientSource,
    @JvmField val sourceMetadata: String?,
)
