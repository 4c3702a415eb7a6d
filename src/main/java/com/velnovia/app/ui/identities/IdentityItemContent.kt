/*
 * Renders the lazy-list row for the identity at an index, followed by a divider.
 */
package com.velnovia.app.ui.identities

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import com.velnovia.app.vault.StoredIdentity
import com.velnovia.app.vault.Vault

internal class IdentityItemContent(
    private val items: List<StoredIdentity>,
    private val vault: Vault,
    private val onOpen: (String) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val identity = items[index]
        // A row is marked active only when its id equals the vault's current active identity id.
        val isActive = identity.id == vault.activeIdentityId
        IdentityRow(identity, isActive, { onOpen(identity.id) })
        HorizontalDivider()
    }
}
