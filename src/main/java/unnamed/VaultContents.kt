package unnamed

import com.velnovia.app.vault.StoredIdentity
import com.velnovia.app.vault.StoredRecipient
import com.velnovia.app.vault.StoredSigner
import kotlinx.serialization.Serializable

/** What one vault hands another in a transfer. */
@Serializable
class VaultContents(
    @JvmField val identities: List<StoredIdentity>,
    @JvmField val recipients: List<StoredRecipient>,
    @JvmField val signers: List<StoredSigner>,
)
