/*
 * Maps a lazy-list index to a content type by applying contentType to the identity at that index.
 */
package com.velnovia.app.ui.identities

import com.velnovia.app.vault.StoredIdentity

internal class ItemContentTypeFunction(
    private val contentType: (Any?) -> Any?,
    private val items: List<StoredIdentity>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
