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
 * Stored by the camelCase names below; changing one would make existing records unreadable.
 */
public enum StoredSignerSource {
    PASTE_KEY,
    IMPORT_ALLOWED_SIGNERS,
    FROM_RECIPIENT,
    FROM_VERIFICATION;

    private static final EnumEntryList ENTRIES = CoroutineRunner.enumEntries(values());
    public static final Companion Companion = new Companion();

    /**
     * Lazily built once per published value; racing first callers may build extra copies.
     */
    private static final LazyValue $cachedSerializer$delegate = LazyFactory.lazy(LazyMode.PUBLICATION, new DescriptorSupplier(16));
    private static final Serializer _init_$_anonymous_() {
        // Each serial name matches the constant at the same index in values().
        return DelayHelper.createEnumDescriptor("com.velnovia.app.vault.StoredSignerSource", values(), new String[]{"pasteKey", "importAllowedSigners", "fromRecipient", "fromVerification"}, new Annotation[][]{null, null, null, null});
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
            return (Serializer) StoredSignerSource.$cachedSerializer$delegate.getValue();
        }
    }
}
