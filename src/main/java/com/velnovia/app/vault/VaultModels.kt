package com.velnovia.app.vault

/**
 * Whether an identity of this type is a hardware-backed key ([StoredIdentityType.HARDWARE_KEY],
 * [StoredIdentityType.SK_ED25519], [StoredIdentityType.SK_ECDSA_P256]) rather than one of the
 * software key types.
 */
fun StoredIdentityType.isSigningOnly(): Boolean =
    when (this) {
        // These three hardware-backed types are the only ones for which isSigningOnly returns
        // true.
        StoredIdentityType.HARDWARE_KEY,
        StoredIdentityType.SK_ED25519,
        StoredIdentityType.SK_ECDSA_P256 -> true

        // Every other type is listed by name, so adding a new enum value forces a choice here.
        StoredIdentityType.X25519,
        StoredIdentityType.MLKEM768X25519,
        StoredIdentityType.SSH_ED25519,
        StoredIdentityType.SSH_RSA,
        StoredIdentityType.HARDWARE_TAG,
        StoredIdentityType.HARDWARE_TAG_PQ,
        StoredIdentityType.YUBIKEY_PIV -> false
    }

/** Whether this is a post-quantum key type. */
fun StoredIdentityType.isPostQuantum(): Boolean =
    this == StoredIdentityType.MLKEM768X25519

/**
 * Only the hybrid MLKEM768X25519 recipient type counts as post-quantum.
 */
fun StoredRecipientType.isPostQuantum(): Boolean =
    this == StoredRecipientType.MLKEM768X25519
