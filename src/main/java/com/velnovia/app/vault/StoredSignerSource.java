/*
 * Lists how a stored signer was added: pasted, imported from an allowed-signers list, taken from a
 * recipient, or added from a verification. Its cached serializer writes the constants as
 * "pasteKey", "importAllowedSigners", "fromRecipient" and "fromVerification".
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

public enum StoredSignerSource {
    PASTE_KEY,
    IMPORT_ALLOWED_SIGNERS,
    FROM_RECIPIENT,
    FROM_VERIFICATION;

    /**
     * The four constants, captured once at class initialisation.
     */
    private static final EnumEntries<StoredSignerSource> ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final Companion Companion = new Companion();

    /**
     * The serializer is created lazily. Concurrent first callers may race, but the first published
     * serializer is shared by all.
     */
    private static final Lazy<KSerializer<StoredSignerSource>> $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, StoredSignerSource::access$_init_$_anonymous_);
    private static final KSerializer<StoredSignerSource> _init_$_anonymous_() {
        // The four names follow the constant order exactly. Reordering either side swaps how
        // values are stored, and renaming a string makes existing stored values fail to decode.
        return EnumsKt.createAnnotatedEnumSerializer("com.velnovia.app.vault.StoredSignerSource", values(), new String[]{"pasteKey", "importAllowedSigners", "fromRecipient", "fromVerification"}, new Annotation[][]{null, null, null, null}, null);
    }

    public static KSerializer<StoredSignerSource> access$_init_$_anonymous_() {
        return _init_$_anonymous_();
    }

    public static EnumEntries<StoredSignerSource> getEntries() {
        return ENTRIES;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Each call after the first returns the cached serializer.
         */
        public final KSerializer<StoredSignerSource> serializer() {
            return StoredSignerSource.$cachedSerializer$delegate.getValue();
        }
    }
}
