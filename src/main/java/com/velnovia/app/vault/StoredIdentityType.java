/*
 * Lists the kinds of stored identity. A kotlinx.serialization serializer writes each constant
 * under a camel-case name rather than its Java name, for example SSH_RSA as "sshRSA". That
 * serializer is built lazily on the first Companion.serializer() call and reused afterwards.
 */
package com.velnovia.app.vault;

import java.lang.annotation.Annotation;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.EnumsKt;

public enum StoredIdentityType {
    X25519,
    MLKEM768X25519,
    SSH_ED25519,
    SSH_RSA,
    HARDWARE_KEY,
    SK_ED25519,
    SK_ECDSA_P256,
    HARDWARE_TAG,
    HARDWARE_TAG_PQ,
    YUBIKEY_PIV;

    /**
     * Built from values() when the class initialises.
     */
    private static final EnumEntries<StoredIdentityType> ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final Companion Companion = new Companion();

    /**
     * In PUBLICATION mode, threads racing on the first call may each build a serializer, but only
     * one is kept and every caller gets that one.
     */
    private static final Lazy<KSerializer<StoredIdentityType>> $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, StoredIdentityType::access$_init_$_anonymous_);
    private static final KSerializer<StoredIdentityType> _init_$_anonymous_() {
        // Names pair with values() by position: ten names for ten constants. Adding or reordering
        // constants needs this array changed in step. Renaming an entry stops already-stored data
        // with the old string from decoding. The all-null annotation rows mean no constant carries
        // extra serial annotations.
        return EnumsKt.createAnnotatedEnumSerializer("com.velnovia.app.vault.StoredIdentityType", values(), new String[]{"x25519", "mlkem768x25519", "sshEd25519", "sshRSA", "hardwareKey", "skEd25519", "skEcdsaP256", "hardwareTag", "hardwareTagPQ", "yubikeyPiv"}, new Annotation[][]{null, null, null, null, null, null, null, null, null, null}, null);
    }

    /**
     * A public bridge, so the lazy initialiser can reach the private builder method.
     */
    public static KSerializer<StoredIdentityType> access$_init_$_anonymous_() {
        return _init_$_anonymous_();
    }

    public static EnumEntries<StoredIdentityType> getEntries() {
        return ENTRIES;
    }

    /**
     * Serialization looks up the serializer through this holder.
     */
    public static final class Companion {
        private Companion() {
        }

        public final KSerializer<StoredIdentityType> serializer() {
            return StoredIdentityType.$cachedSerializer$delegate.getValue();
        }
    }
}
