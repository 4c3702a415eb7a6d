package com.velnovia.app.vault

import com.velnovia.core.recipients.AgeIdentity
import com.velnovia.core.recipients.AgeRecipient
import java.util.Base64
import unnamed.IdentityCodecKt

/** Standard Base64 with padding, as the stored keys are written. */
fun b64e(bytes: ByteArray): String = Base64.getEncoder().encodeToString(bytes)

/** The live age identity of a stored one (X25519, SSH Ed25519, SSH RSA; others throw). */
fun StoredIdentity.toAgeIdentity(): AgeIdentity = IdentityCodecKt.createIdentity(this)

/** The recipient that encrypts to a stored identity. */
fun StoredIdentity.toAgeRecipient(): AgeRecipient = IdentityCodecKt.createIdentityRecipient(this)

/**
 * The counterpart of toAgeRecipient for other people's keys; the vault lists keep only the stored
 * form.
 */
fun StoredRecipient.toAgeRecipient(): AgeRecipient = IdentityCodecKt.createRecipient(this)
