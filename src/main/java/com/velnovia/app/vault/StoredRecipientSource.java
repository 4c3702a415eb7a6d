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
 * Stored by camelCase serial name, not by Java name or ordinal.
 */
public enum StoredRecipientSource {
    PASTE_AGE,
    PASTE_SSH,
    QR_SCAN,
    GITHUB,
    DERIVED_FROM_IDENTITY;

    private static final EnumEntryList ENTRIES = CoroutineRunner.enumEntries(values());
    public static final Companion Companion = new Companion();

    /**
     * Concurrent first calls may each build a descriptor; one value is published and kept.
     */
    private static final LazyValue $cachedSerializer$delegate = LazyFactory.lazy(LazyMode.PUBLICATION, new DescriptorSupplier(13));
    private static final Serializer _init_$_anonymous_() {
        // Serial names pair with values() by position, so both lists must grow together.
        return DelayHelper.createEnumDescriptor("com.velnovia.app.vault.StoredRecipientSource", values(), new String[]{"pasteAge", "pasteSSH", "qrScan", "github", "derivedFromIdentity"}, new Annotation[][]{null, null, null, null, null});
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
            return (Serializer) StoredRecipientSource.$cachedSerializer$delegate.getValue();
        }
    }
}
