package com.velnovia.app.vault

import android.content.Context
import com.velnovia.app.R
import com.velnovia.core.ssh.AllowedSigner
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import unnamed.AuthorizedOptionsParser
import unnamed.DeferredText
import java.security.MessageDigest
import java.util.Base64
import java.util.UUID
import kotlinx.serialization.Serializable

/**
 * A trusted SSH signer, kept as one allowed_signers entry: [name] is its principals field,
 * [keyType] and [publicKeyWireB64] its key, [options] its options field.
 */
@Serializable
data class StoredSigner(
    val id: String,
    val name: String,
    val keyType: String,
    val publicKeyWireB64: String,
    val comment: String?,
    @Serializable(with = StoredSignerSourceSerializer::class) val source: StoredSignerSource,
    val addedAt: Long,
    val options: String? = null,
) {
    /** The OpenSSH SHA256 fingerprint of the key; throws if the stored key is not Base64. */
    fun fingerprint(): String = formatFingerprint(Base64.getDecoder().decode(publicKeyWireB64))

    /**
     * Gives back the principals that fromAllowedSigner joined with ','; a blank name splits to one
     * empty principal.
     */
    fun toAllowedSigner(): AllowedSigner =
        AllowedSigner(name.split(','), options, keyType, publicKeyWireB64, comment)

    /** The options that limit this signer, one readable line each. */
    fun restrictions(context: Context): List<String> {
        // Parsed again on every call, with times read in the device's zone.
        val o = AuthorizedOptionsParser.parseOptions(options, ZoneId.systemDefault())
        // Absent options are dropped, so the list is empty for an unrestricted signer.
        return listOfNotNull(
            o.namespaces?.let { context.getString(R.string.sign_restrict_namespaces, it.joinToString(", ")) },
            o.validAfter?.let { context.getString(R.string.sign_restrict_valid_after, formatTime(it, ZoneId.systemDefault())) },
            o.validBefore?.let { context.getString(R.string.sign_restrict_valid_before, formatTime(it, ZoneId.systemDefault())) },
            if (o.noTouchRequired) context.getString(R.string.sign_restrict_no_touch) else null,
            if (o.verifyRequired) context.getString(R.string.sign_restrict_verify) else null,
        )
    }

    /** Why this signer cannot vouch for the app's own signatures (namespace "velnovia"), or null. */
    fun velnoViaWarning(context: Context): String? {
        // A blocking status comes first: the namespace is not checked for a signer that cannot be
        // trusted at all.
        signerStatusFor(options)?.let { return it.resolve(context) }
        val o = AuthorizedOptionsParser.parseOptions(options, ZoneId.systemDefault())
        // The namespace is checked as of this moment.
        return if (o.permitsNamespace("velnovia", Instant.now())) null else context.getString(R.string.sign_warning_namespace)
    }

    companion object {
        /** Why options keep a signer from being trusted at all, or null when nothing blocks it. */
        fun signerStatusFor(options: String?): DeferredText? {
            val o = AuthorizedOptionsParser.parseOptions(options, ZoneId.systemDefault())
            // The first match wins: unreadable options, then unsupported ones, then
            // cert-authority.
            return when {
                o.parseError != null -> DeferredText(R.string.sign_entry_options_unreadable)
                o.unsupportedOptions.isNotEmpty() -> DeferredText(R.string.sign_entry_options_unsupported, o.unsupportedOptions.joinToString(", "))
                o.certAuthority -> DeferredText(R.string.sign_entry_cert_authority)
                else -> null
            }
        }

        /** The validity window of [options] as seen at [now]: not yet valid, expired, or valid until. */
        fun timestampLabel(options: String?, now: Instant, zone: ZoneId): DeferredText? {
            val o = AuthorizedOptionsParser.parseOptions(options, zone)
            // Checked in this order, so a window that has not opened yet reports its start even
            // when it also has an end.
            return when {
                o.validAfter != null && now.isBefore(o.validAfter) -> DeferredText(R.string.sign_entry_not_yet_valid, formatTime(o.validAfter, zone))
                o.validBefore != null && now.isAfter(o.validBefore) -> DeferredText(R.string.sign_entry_expired, formatTime(o.validBefore, zone))
                // Inside the window, the end is shown as "valid until"; a window with only a past
                // start gives null.
                o.validBefore != null -> DeferredText(R.string.sign_restrict_valid_before, formatTime(o.validBefore, zone))
                else -> null
            }
        }

        /**
         * A medium localized date and time in [zone], as the restriction and status texts show it.
         */
        private fun formatTime(t: Instant, zone: ZoneId) =
            DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM).withZone(zone).format(t)

        /** The signer for an allowed_signers entry, or null when its key blob is not Base64. */
        fun fromAllowedSigner(allowed: AllowedSigner, source: StoredSignerSource): StoredSigner? {
            // An entry without a decoded key blob gives no signer.
            val wire = allowed.publicKeyWire ?: return null
            // Every call makes a fresh id and time, so importing the same entry twice gives two
            // signers; addSigner keeps only the first by key.
            return StoredSigner(
                UUID.randomUUID().toString(), allowed.principals.joinToString(","), allowed.keyType,
                b64e(wire), allowed.comment, source, System.currentTimeMillis(), allowed.options,
            )
        }

        /** "SHA256:" and the unpadded Base64 SHA-256 of the key's wire blob, as ssh-keygen shows it. */
        fun formatFingerprint(publicKeyWire: ByteArray): String =
            "SHA256:" + Base64.getEncoder().withoutPadding()
                .encodeToString(MessageDigest.getInstance("SHA-256").digest(publicKeyWire))
    }
}
