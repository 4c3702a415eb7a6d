package com.velnovia.app.vault

import kotlinx.serialization.KSerializer

// The model enums are Java classes without @Serializable, so the plugin would store them by their
// Java names. These delegate to each enum's own serializer, which stores the camelCase serial names.
// (`E::Companion.get()` reads the enum's static Companion field; `E.Companion` would name the nested class.)
object StoredIdentityTypeSerializer : KSerializer<StoredIdentityType> by StoredIdentityType::Companion.get().serializer()
/**
 * Serial names are the stored form, so renaming one in an enum stops saved values from decoding.
 */
object StoredRecipientTypeSerializer : KSerializer<StoredRecipientType> by StoredRecipientType::Companion.get().serializer()
object StoredRecipientSourceSerializer : KSerializer<StoredRecipientSource> by StoredRecipientSource::Companion.get().serializer()
object StoredSignerSourceSerializer : KSerializer<StoredSignerSource> by StoredSignerSource::Companion.get().serializer()
