/*
 * Renders the stored recipient at index i as a row followed by a divider; tapping the row passes
 * its id to onOpen.
 */
package com.velnovia.app.ui.identities

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable

import com.velnovia.app.vault.StoredRecipient

internal class RecipientItemContent(
    private val items: List<Any>,
    private val onOpen: (String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        // Throws ClassCastException if the item is not a StoredRecipient.
        val r = items[i] as StoredRecipient
        RecipientRow(r, { onOpen(r.id) })
        HorizontalDivider()
    }
}
