/*
 * Names the recipient key types that can be stored. A lazily built, cached serializer stores them
 * under camel-case names such as "sshEd25519", "yubikeyP256" or "tagPQ" rather than the Java
 * constant names.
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

public enum StoredRecipientType {
    X25519,
    MLKEM768X25519,
    SSH_ED25519,
    SSH_RSA,
    YUBIKEY_P256,
    TAG,
    TAG_PQ;

    /**
     * Read-only list of the seven constants, in declaration order.
     */
    private static final EnumEntries<StoredRecipientType> ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final Companion Companion = new Companion();

    /**
     * Built on first use. In PUBLICATION mode concurrent builders may race, but the first
     * published serializer wins for everyone.
     */
    private static final Lazy<KSerializer<StoredRecipientType>> $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, StoredRecipientType::access$_init_$_anonymous_);
    private static final KSerializer<StoredRecipientType> _init_$_anonymous_() {
        // Seven names for seven constants, matched by index. The array has to change together with
        // the enum order. Stored data holds these strings, so renaming one leaves older records
        // unreadable.
        return EnumsKt.createAnnotatedEnumSerializer("com.velnovia.app.vault.StoredRecipientType", values(), new String[]{"x25519", "mlkem768x25519", "sshEd25519", "sshRSA", "yubikeyP256", "tag", "tagPQ"}, new Annotation[][]{null, null, null, null, null, null, null}, null);
    }

    public static KSerializer<StoredRecipientType> access$_init_$_anonymous_() {
        return _init_$_anonymous_();
    }

    public static EnumEntries<StoredRecipientType> getEntries() {
        return ENTRIES;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Returns the same serializer on every call after the first.
         */
        public final KSerializer<StoredRecipientType> serializer() {
            return StoredRecipientType.$cachedSerializer$delegate.getValue();
        }
    }
}
