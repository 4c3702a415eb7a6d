package com.velnovia.app.vault

import android.content.Context
import com.velnovia.app.R
import com.velnovia.core.recipients.Bech32
import java.util.Base64

/** Whether [vault] already holds this identity's key (same type and public key). */
fun hasIdentity(vault: Vault, identity: StoredIdentity): Boolean =
    vault.identities.any { it.type == identity.type && it.publicKeyB64 == identity.publicKeyB64 }

/** Whether [vault] already lists this recipient's key. */
fun hasRecipient(vault: Vault, recipient: StoredRecipient): Boolean =
    vault.recipients.any { it.type == recipient.type && it.publicKeyB64 == recipient.publicKeyB64 }

/** Whether [vault] already trusts this signer's key. */
fun hasSigner(vault: Vault, signer: StoredSigner): Boolean =
    vault.signers.any { it.publicKeyWireB64 == signer.publicKeyWireB64 }

/** Names are compared trimmed and without regard to case. */
fun namesMatch(a: String, b: String): Boolean = a.trim().equals(b.trim(), ignoreCase = true)

/**
 * An exhaustive when: a new identity type will not compile until it gets a label here. All
 * hardware variants share one label.
 */
fun identityTypeLabel(context: Context, type: StoredIdentityType): String = context.getString(
    when (type) {
        StoredIdentityType.X25519 -> R.string.transfer_type_x25519
        StoredIdentityType.MLKEM768X25519 -> R.string.transfer_type_pq
        StoredIdentityType.SSH_ED25519 -> R.string.transfer_type_ssh_ed25519
        StoredIdentityType.SSH_RSA -> R.string.transfer_type_ssh_rsa
        StoredIdentityType.HARDWARE_KEY, StoredIdentityType.HARDWARE_TAG,
        StoredIdentityType.HARDWARE_TAG_PQ -> R.string.transfer_type_hardware
        StoredIdentityType.SK_ED25519, StoredIdentityType.SK_ECDSA_P256 -> R.string.transfer_type_security_key
        StoredIdentityType.YUBIKEY_PIV -> R.string.transfer_type_yubikey
    }
)

/**
 * Unlike identityTypeLabel, any type not listed here falls to the hardware label.
 */
fun recipientTypeLabel(context: Context, type: StoredRecipientType): String = context.getString(
    when (type) {
        StoredRecipientType.X25519 -> R.string.transfer_type_x25519
        StoredRecipientType.MLKEM768X25519 -> R.string.transfer_type_pq
        StoredRecipientType.SSH_ED25519 -> R.string.transfer_type_ssh_ed25519
        StoredRecipientType.SSH_RSA -> R.string.transfer_type_ssh_rsa
        StoredRecipientType.YUBIKEY_P256 -> R.string.transfer_type_yubikey
        else -> R.string.transfer_type_hardware
    }
)

/** The start and end of the key as it is written out (age1… for age keys), for telling keys apart. */
fun identityKeyLabel(context: Context, identity: StoredIdentity): String =
    shorten(publicKeyText(identity.type.name, identity.publicKeyB64))

fun recipientKeyLabel(context: Context, recipient: StoredRecipient): String =
    shorten(publicKeyText(recipient.type.name, recipient.publicKeyB64))

private fun publicKeyText(type: String, publicKeyB64: String): String {
    // A key that is not Base64 is shown as it is stored.
    val key = runCatching { Base64.getDecoder().decode(publicKeyB64) }.getOrNull() ?: return publicKeyB64
    return when (type) {
        "X25519" -> Bech32.encode("age", key)
        "MLKEM768X25519" -> Bech32.encode("age1pq", key)
        else -> publicKeyB64
    }
}

/**
 * For example, a 62-character age1 key becomes its first 14 characters, "…", and its last 8: 23
 * characters in all.
 */
private fun shorten(text: String): String =
    if (text.length > 24) text.take(14) + "\u2026" + text.takeLast(8) else text

/** The allowed_signers options this signer is restricted by, one line each. */
fun StoredSigner.restrictions(context: Context): List<String> =
    optionList().mapNotNull { (key, value) ->
        when (key) {
            "namespaces" -> context.getString(R.string.transfer_signer_namespaces, value)
            "valid-after" -> context.getString(R.string.transfer_signer_valid_after, value)
            "valid-before" -> context.getString(R.string.transfer_signer_valid_before, value)
            else -> null
        }
    }

/** Why this signer cannot be checked as written (a certificate authority), or null. */
fun StoredSigner.unenforceableReason(context: Context): String? =
    if (optionList().any { it.first == "cert-authority" }) context.getString(R.string.transfer_signer_cert_authority) else null

/** A warning when the signer's namespaces leave out the app's own namespace, "velnovia". */
fun StoredSigner.velnoViaWarning(context: Context): String? {
    val namespaces = optionList().firstOrNull { it.first == "namespaces" }?.second ?: return null
    return if (namespaces.split(',').none { it.trim() == "velnovia" }) context.getString(R.string.transfer_signer_not_velnovia) else null
}

private fun StoredSigner.optionList(): List<Pair<String, String>> {
    // options are comma-separated; a quoted value (namespaces="a,b") keeps its commas
    val parts = ArrayList<String>()
    val current = StringBuilder()
    var quoted = false
    // Quote characters toggle quoting and are kept in the part; they are trimmed from values
    // below. An unmatched quote makes the rest one option.
    for (c in options ?: "") {
        if (c == '"') quoted = !quoted
        if (c == ',' && !quoted) { parts.add(current.toString()); current.clear() } else current.append(c)
    }
    // The last part has no trailing comma. Blank parts from ",," or a trailing comma are dropped.
    parts.add(current.toString())
    return parts.filter { it.isNotBlank() }.map { option ->
        val eq = option.indexOf('=')
        // A flag such as cert-authority gets "" as its value. Keys are lowercased but values keep
        // their case, so `cert-authority,namespaces="a,b"` gives (cert-authority, "") and
        // (namespaces, "a,b").
        if (eq < 0) option.trim().lowercase() to ""
        else option.substring(0, eq).trim().lowercase() to option.substring(eq + 1).trim().trim('"')
    }
}
