package com.velnovia.app.vault

/**
 * Renames the identity with [id] and saves (RecipientRenameAction's case 0, the identity detail's
 * rename); an unknown id changes nothing and skips the save.
 */
fun Vault.rename(id: String, name: String) {
    val i = identities.indexOfFirst { it.id == id }
    if (i < 0) return
    // Replaced by copy, so the state list sees a change and every other field stays.
    identities[i] = identities[i].copy(name = name)
    save()
}
