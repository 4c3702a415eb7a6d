/*
 * Holds encryption choices as Compose state: checked identity and contact ids, ad-hoc recipients,
 * and passphrase fields. Ids become recipients only when buildRecipients resolves them against a
 * Vault.
 */
package com.velnovia.app.ui.files

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.velnovia.app.vault.toAgeRecipient
import com.velnovia.app.vault.Vault
import com.velnovia.core.recipients.AgeRecipient

class RecipientSelection(initialUseScrypt: Boolean, initialPassphrase: String, preselectIdentityId: String?) {
    val identityIds = mutableStateListOf<String>()
    val recipientIds = mutableStateListOf<String>()
    val adHoc = mutableStateListOf<AdHocRecipient>()
    var useScrypt by mutableStateOf(initialUseScrypt)
    var passphrase by mutableStateOf(initialPassphrase)
    var passphraseConfirm by mutableStateOf(initialPassphrase)

    init {
        // Counted by selectedCount even if no vault identity has this id.
        if (preselectIdentityId != null) identityIds.add(preselectIdentityId)
    }

    /** The resolved recipients for every checked identity, contact, or ad-hoc entry. */
    fun buildRecipients(vault: Vault): List<AgeRecipient> {
        val list = mutableListOf<AgeRecipient>()
        // Output follows vault order, not check order; unmatched ids or failed conversions add
        // nothing.
        vault.identities.filter { it.id in identityIds }.forEach { s ->
            runCatching { s.toAgeRecipient() }.getOrNull()?.let { list.add(it) }
        }
        vault.recipients.filter { it.id in recipientIds }.forEach { r ->
            runCatching { r.toAgeRecipient() }.getOrNull()?.let { list.add(it) }
        }
        adHoc.forEach { list.add(it.recipient) }
        return list
    }

    /**
     * Counts raw ids, so it can exceed buildRecipients' size when ids are stale or fail to
     * convert.
     */
    val selectedCount: Int
        get() = identityIds.size + recipientIds.size + adHoc.size

    /**
     * Leaves useScrypt unchanged while emptying both passphrase fields.
     */
    fun clear() {
        identityIds.clear()
        recipientIds.clear()
        adHoc.clear()
        passphrase = ""
        passphraseConfirm = ""
    }
}
