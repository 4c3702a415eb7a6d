package com.velnovia.app.vault

import kotlinx.serialization.Serializable

/** An encrypted note; times are epoch millis. */
@Serializable
data class StoredNote(
    val id: String,
    val content: String,
    val encryptedTitle: String,
    val createdAt: Long,
    val modifiedAt: Long,
)
