package com.velnovia.app.security

import androidx.fragment.app.FragmentActivity
import com.velnovia.app.vault.StoredIdentity
import unnamed.ActivityContext
import unnamed.CredentialOptions
import unnamed.IdentityKeySigner
import unnamed.SecurityKeyPinRequiredException
import unnamed.SecurityKeyWrongPinException

/** Enrols a FIDO2 security key over NFC as an SSH (sk-*) identity: IdentityKeySigner's createIdentity. */
class SecurityKeyService(private val activity: FragmentActivity) {
    object Algorithm {
        @JvmField val ECDSA_P256 = CredentialOptions.ECDSA_P256
        @JvmField val ED25519 = CredentialOptions.ED25519
    }

    class PinRequiredException(cause: Throwable) : Exception(cause.message, cause)

    class WrongPinException(cause: Throwable) : Exception(cause.message, cause)

    /** The credential is made for the application "ssh:", as ssh-keygen -t *-sk does by default. */
    suspend fun enroll(label: String, algorithm: CredentialOptions, pin: String?): StoredIdentity = try {
        IdentityKeySigner(activity as ActivityContext, 26).createIdentity(label, algorithm, "ssh:", pin)!!
    } catch (e: SecurityKeyPinRequiredException) {
        throw PinRequiredException(e)
    } catch (e: SecurityKeyWrongPinException) {
        throw WrongPinException(e)
    }
}
