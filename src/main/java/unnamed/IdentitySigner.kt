/*
 * Signs data with a stored identity by choosing the signing call from the identity's type, and
 * throws a SigningException for types that cannot sign here. sign works on bytes the caller has
 * already prepared. signSuspending first reads its input from a SignProgress on the IO dispatcher.
 * For the SSH and keystore types it reads a digest and passes it to sign. For security-key types
 * it reads the whole message and signs it there. The companion sets list which types each path
 * accepts.
 */
package unnamed

import com.velnovia.app.R
import com.velnovia.app.vault.StoredIdentity
import com.velnovia.app.vault.StoredIdentityType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class IdentitySigner(
    private val context: ActivityContext,
) {
    /**
     * Sign [data] with the correct primitive for the identity's
     * [StoredIdentity.type]. Throws [SigningException] for never-sign
     * types.
     */
    suspend fun sign(identity: StoredIdentity, data: ByteArray, namespace: String): ByteArray = when (identity.type) {
        // Ed25519 signs with the raw private and public key bytes decoded from Base64, along with
        // the namespace and the hash name "sha512".
        StoredIdentityType.SSH_ED25519 -> SshSignatures.signEd25519(
            identity.privateKeyB64.decodeBase64(),
            identity.publicKeyB64.decodeBase64(),
            data,
            namespace,
            "sha512",
        )

        StoredIdentityType.X25519 -> throw SigningException(SigningError.X25519_CANNOT_SIGN)

        StoredIdentityType.MLKEM768X25519 -> throw SigningException(SigningError.QUANTUM_SAFE_CANNOT_SIGN)

        // The RSA key is stored as encoded PEM text and is parsed again on every call. A key that
        // is damaged or is not RSA fails here as KEY_DAMAGED.
        StoredIdentityType.SSH_RSA -> {
            val parsed = parsePrivateKey(identity)
            SshSignatures.signRsa(
                parsed.modulus,
                parsed.exponent,
                parsed.privateExponent,
                data,
                namespace,
                "sha512",
            )
        }

        StoredIdentityType.HARDWARE_KEY -> {
            // A hardware key without a keystore alias cannot be located, so it is reported as
            // damaged rather than as a wrong type.
            val alias = identity.keystoreAlias ?: throw SigningException(SigningError.KEY_DAMAGED)
            // The authentication check and both keystore signing calls run on the main dispatcher.
            // The prompting variant is given the activity context and a title string.
            withContext(Dispatchers.Main) {
                if (KeystoreSigner.requiresAuthentication(alias)) {
                    val title = context.getString(R.string.core_prompt_sign_title)
                    KeystoreSigner.signWithPrompt(context, alias, data, title, identity.name, namespace)
                } else {
                    KeystoreSigner.sign(alias, namespace, data)
                }
            }
        }

        // Security-key types cannot sign through this method. signSuspending signs them instead.
        StoredIdentityType.SK_ED25519,
        StoredIdentityType.SK_ECDSA_P256,
        -> throw SigningException(SigningError.SECURITY_KEY_NOT_HERE)

        // These types are decrypt-only, and both sign and signSuspending reject them with the same
        // error.
        StoredIdentityType.HARDWARE_TAG,
        StoredIdentityType.HARDWARE_TAG_PQ,
        StoredIdentityType.YUBIKEY_PIV,
        -> throw SigningException(SigningError.DECRYPT_ONLY_KEY)
    }

    /**
     * Reads the input from [ck] on the IO dispatcher and signs it. The direct
     * signing types get a digest and go through [sign]; the others read the
     * whole message, which is SHA-512 hashed for the software and keystore
     * keys or handed as-is to the security-key signer.
     */
    suspend fun signSuspending(
        identity: StoredIdentity,
        namespace: String,
        securityKeyInfo: String?,
        ck: SignProgress,
    ): ByteArray = when (identity.type) {
        StoredIdentityType.SSH_ED25519,
        StoredIdentityType.SSH_RSA,
        StoredIdentityType.HARDWARE_KEY,
        -> {
            // Only the digest is read, on the IO dispatcher, and then passed to sign. For
            // HARDWARE_KEY, sign then switches to the main dispatcher itself.
            val data = withContext(Dispatchers.IO) { ck.readDigest() }
            sign(identity, data, namespace)
        }

        else -> {
            // Every type that reaches this branch reads the full message bytes from the progress
            // source on the IO dispatcher.
            val data = withContext(Dispatchers.IO) { ck.readBytes() }
            when (identity.type) {
                StoredIdentityType.SSH_ED25519 -> SshSignatures.signEd25519(
                    identity.privateKeyB64.decodeBase64(),
                    identity.publicKeyB64.decodeBase64(),
                    Digests.compute("sha512", data),
                    namespace,
                    "sha512",
                )

                StoredIdentityType.X25519 -> throw SigningException(SigningError.X25519_CANNOT_SIGN)

                StoredIdentityType.MLKEM768X25519 -> throw SigningException(SigningError.QUANTUM_SAFE_CANNOT_SIGN)

                StoredIdentityType.SSH_RSA -> {
                    val parsed = parsePrivateKey(identity)
                    SshSignatures.signRsa(
                        parsed.modulus,
                        parsed.exponent,
                        parsed.privateExponent,
                        Digests.compute("sha512", data),
                        namespace,
                        "sha512",
                    )
                }

                StoredIdentityType.HARDWARE_KEY -> {
                    val alias = identity.keystoreAlias ?: throw SigningException(SigningError.KEY_DAMAGED)
                    if (KeystoreSigner.requiresAuthentication(alias)) {
                        val title = context.getString(R.string.core_prompt_sign_title)
                        KeystoreSigner.signWithPrompt(
                            context,
                            alias,
                            Digests.compute("sha512", data),
                            title,
                            identity.name,
                            namespace,
                        )
                    } else {
                        KeystoreSigner.sign(alias, namespace, Digests.compute("sha512", data))
                    }
                }

                // The security-key signer gets the unhashed message and returns text. A null
                // result throws NullPointerException through the non-null assertion, and the text
                // is then encoded as US-ASCII bytes.
                StoredIdentityType.SK_ED25519,
                StoredIdentityType.SK_ECDSA_P256,
                -> SecurityKeySigner(context, 26).sign(identity, data, namespace, securityKeyInfo)!!.toByteArray(Charsets.US_ASCII)

                StoredIdentityType.HARDWARE_TAG,
                StoredIdentityType.HARDWARE_TAG_PQ,
                StoredIdentityType.YUBIKEY_PIV,
                -> throw SigningException(SigningError.DECRYPT_ONLY_KEY)
            }
        }
    }

    companion object {
        /**
         * These types match the ones signSuspending sends through sign with a digest.
         */
        val directSigningTypes: Set<StoredIdentityType> = setOf(
            StoredIdentityType.SSH_ED25519,
            StoredIdentityType.SSH_RSA,
            StoredIdentityType.HARDWARE_KEY,
        )
        /**
         * Adds the security-key types, which signSuspending can also sign.
         */
        val allSigningTypes: Set<StoredIdentityType> = setOf(
            StoredIdentityType.SSH_ED25519,
            StoredIdentityType.SSH_RSA,
            StoredIdentityType.HARDWARE_KEY,
            StoredIdentityType.SK_ED25519,
            StoredIdentityType.SK_ECDSA_P256,
        )

        /**
         * Decodes the Base64 field to UTF-8 PEM text and parses it. Any parse exception is wrapped
         * as KEY_DAMAGED with the cause kept, and a parsed key that is not RSA also fails as
         * KEY_DAMAGED.
         */
        @JvmStatic
        fun parsePrivateKey(identity: StoredIdentity): RsaParsedKey {
            val pem = String(identity.privateKeyB64.decodeBase64(), Charsets.UTF_8)
            val parsed = try {
                KeyParser.parse(pem, null)
            } catch (e: Exception) {
                throw SigningException(SigningError.KEY_DAMAGED, e)
            }
            return (parsed as? RsaParsedKey)
                ?: throw SigningException(SigningError.KEY_DAMAGED)
        }
    }
}
