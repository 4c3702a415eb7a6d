package com.velnovia.app.vault;

import java.lang.annotation.Annotation;

import unnamed.CoroutineRunner;
import unnamed.DelayHelper;
import unnamed.DescriptorSupplier;
import unnamed.EnumEntryList;
import unnamed.LazyFactory;
import unnamed.LazyMode;
import unnamed.LazyValue;
import unnamed.Serializer;

/**
 * Persisted through serial names such as "tagPQ", so those strings are the stored format.
 */
public enum StoredRecipientType {
    X25519,
    MLKEM768X25519,
    SSH_ED25519,
    SSH_RSA,
    YUBIKEY_P256,
    TAG,
    TAG_PQ;

    private static final EnumEntryList ENTRIES = CoroutineRunner.enumEntries(values());
    public static final Companion Companion = new Companion();

    /**
     * Publication mode allows duplicate builds under contention but returns a single kept
     * descriptor.
     */
    private static final LazyValue $cachedSerializer$delegate = LazyFactory.lazy(LazyMode.PUBLICATION, new DescriptorSupplier(14));
    private static final Serializer _init_$_anonymous_() {
        // The names array must follow the declaration order exactly; a mismatch would map stored
        // values to the wrong constant.
        return DelayHelper.createEnumDescriptor("com.velnovia.app.vault.StoredRecipientType", values(), new String[]{"x25519", "mlkem768x25519", "sshEd25519", "sshRSA", "yubikeyP256", "tag", "tagPQ"}, new Annotation[][]{null, null, null, null, null, null, null});
    }

    public static Serializer access$_init_$_anonymous_() {
        return _init_$_anonymous_();
    }

    public static EnumEntryList getEntries() {
        return ENTRIES;
    }

    public static final class Companion {
        private Companion() {
        }

        public final Serializer serializer() {
            return (Serializer) StoredRecipientType.$cachedSerializer$delegate.getValue();
        }
    }
}
