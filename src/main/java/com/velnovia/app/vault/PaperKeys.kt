package com.velnovia.app.vault

import android.content.Context
import com.velnovia.app.R
import com.velnovia.core.recipients.Bech32
import com.velnovia.core.recipients.HybridIdentity
import com.velnovia.core.recipients.X25519Identity
import java.util.UUID

/** Reading identities back from a paper backup's text (scanned or typed). */
object PaperKeys {
    /** An identity as age writes it: its public key and its AGE-SECRET-KEY line; null for other types. */
    class IdentityExport(@JvmField val publicKey: String, @JvmField val secretKey: String)

    @JvmStatic
    fun exportIdentity(identity: StoredIdentity): IdentityExport? {
        /**
         * Base64 that does not decode gives null, the same as an unsupported type.
         */
        val secret = runCatching { java.util.Base64.getDecoder().decode(identity.privateKeyB64) }.getOrNull() ?: return null
        return when (identity.type) {
            StoredIdentityType.X25519 -> X25519Identity(secret).let {
                IdentityExport(it.recipient().encode(), it.encode())
            }
            StoredIdentityType.MLKEM768X25519 -> HybridIdentity(secret).let {
                // The secret is the stored seed, Bech32-encoded and upper-cased like age's own
                // secret keys.
                IdentityExport(Bech32.encode("age1pq", it.publicKey), Bech32.encode("AGE-SECRET-KEY-PQ-", secret).uppercase())
            }
            else -> null
        }
    }

    /** An age identity file: a created line, the public key as a comment, then the secret key. */
    @JvmStatic
    fun formatIdentityFile(exports: List<IdentityExport>, created: String): String = buildString {
        for (export in exports) {
            append("# created: ").append(created).append('\n')
            append("# public key: ").append(export.publicKey).append('\n')
            append(export.secretKey).append('\n')
        }
    }

    /**
     * Only upper-case Bech32 characters match, so a key's match stops at the inserted space.
     */
    private val keyPattern = Regex("AGE-SECRET-KEY-(PQ-)?1[QPZRY9X8GF2TVDW0S3JN54KHCE6MUA7L]+")

    /**
     * The age identities in [text]. Comment lines (#) are skipped; the other lines are joined
     * without spaces, so a key printed in groups of four across lines reads back whole.
     */
    @JvmStatic
    fun parseIdentities(text: String, context: Context): List<StoredIdentity> {
        // Removing all whitespace joins keys printed across lines. The space then put before each
        // prefix keeps adjacent keys apart; the PQ prefix contains the plain one, so both kinds
        // are split.
        val joined = text.lines().filterNot { it.trimStart().startsWith("#") }
            .joinToString("") { it.filterNot(Char::isWhitespace) }.uppercase()
            .replace("AGE-SECRET-KEY-", " AGE-SECRET-KEY-")
        val name = context.getString(R.string.identities_paper_restored_name)
        // Keys that fail to parse are dropped. Duplicates are dropped by public key, keeping the
        // first.
        return keyPattern.findAll(joined).mapNotNull { match -> runCatching { toStored(match.value, name) }.getOrNull() }
            .distinctBy { it.publicKeyB64 }.toList()
    }

    private fun toStored(key: String, name: String): StoredIdentity {
        // Every parse makes a new id, so duplicates are only removed within a single call.
        val id = UUID.randomUUID().toString()
        if (key.startsWith("AGE-SECRET-KEY-PQ-")) {
            val (hrp, seed) = Bech32.decode(key)
            // A bad prefix or a seed that is not 32 bytes throws, and parseIdentities then skips
            // that key.
            require(hrp == "age-secret-key-pq-" && seed.size == 32)
            val identity = HybridIdentity(seed)
            return StoredIdentity(id, name, StoredIdentityType.MLKEM768X25519, b64e(identity.publicKey), b64e(seed))
        }
        val identity = X25519Identity.parse(key)
        return StoredIdentity(id, name, StoredIdentityType.X25519, b64e(identity.publicKey), b64e(identity.privateKey))
    }
}
