/*
 * Records where a stored recipient came from. Its serializer maps the constants to names like
 * "pasteSSH" and "derivedFromIdentity". The serializer is created on first request and cached for
 * later calls.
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

public enum StoredRecipientSource {
    PASTE_AGE,
    PASTE_SSH,
    QR_SCAN,
    GITHUB,
    DERIVED_FROM_IDENTITY;

    /**
     * Fixed at class load from the five declared constants.
     */
    private static final EnumEntries<StoredRecipientSource> ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final Companion Companion = new Companion();

    /**
     * Races on first use may build extra serializers, but all callers receive the single published
     * one.
     */
    private static final Lazy<KSerializer<StoredRecipientSource>> $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, StoredRecipientSource::access$_init_$_anonymous_);
    private static final KSerializer<StoredRecipientSource> _init_$_anonymous_() {
        // The five names match the five constants by position. Inserting a constant without
        // inserting its name at the same index shifts every later mapping. Renaming a string
        // breaks decoding of values already stored under it.
        return EnumsKt.createAnnotatedEnumSerializer("com.velnovia.app.vault.StoredRecipientSource", values(), new String[]{"pasteAge", "pasteSSH", "qrScan", "github", "derivedFromIdentity"}, new Annotation[][]{null, null, null, null, null}, null);
    }

    public static KSerializer<StoredRecipientSource> access$_init_$_anonymous_() {
        return _init_$_anonymous_();
    }

    public static EnumEntries<StoredRecipientSource> getEntries() {
        return ENTRIES;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Each call returns the cached instance, built on the first call.
         */
        public final KSerializer<StoredRecipientSource> serializer() {
            return StoredRecipientSource.$cachedSerializer$delegate.getValue();
        }
    }
}
