package com.velnovia.app.vault

import java.time.Instant
import kotlinx.serialization.Serializable

/**
 * What a transfer carries, as JSON inside the age-encrypted payload: the identities, recipients
 * and signers offered. [format] marks the JSON as a VelnoVia transfer; [createdAt] is when it was
 * built (ISO-8601).
 */
@Serializable
class TransferMetadata(
    val format: String = FORMAT,
    val createdAt: String = Instant.now().toString(),
    val identities: List<StoredIdentity>,
    val recipients: List<StoredRecipient>,
    val signers: List<StoredSigner>,
) {
    companion object {
        /**
         * The default [format] of every transfer built here; changing this text changes what marks
         * a transfer as this layout.
         */
        const val FORMAT = "velnovia/transfer v1"
    }
}
