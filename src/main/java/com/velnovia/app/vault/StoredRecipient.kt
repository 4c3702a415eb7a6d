package com.velnovia.app.vault

import kotlinx.serialization.Serializable

/**
 * Someone else's public key. [sshComment] is the comment of an SSH key line; [sourceMetadata]
 * says where it came from within [source] (a GitHub user name, for example).
 */
@Serializable
data class StoredRecipient(
    val id: String,
    val name: String,
    @Serializable(with = StoredRecipientTypeSerializer::class) val type: StoredRecipientType,
    val publicKeyB64: String,
    val sshComment: String?,
    @Serializable(with = StoredRecipientSourceSerializer::class) val source: StoredRecipientSource,
    val sourceMetadata: String?,
    val createdAt: Long,
)

/** A recipient moved to the trash at [deletedAt] (epoch millis). */
@Serializable
data class TrashedRecipient(val recipient: StoredRecipient, val deletedAt: Long)
