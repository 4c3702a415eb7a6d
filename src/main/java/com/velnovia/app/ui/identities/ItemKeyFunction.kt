/*
 * Turns a list index into an item key by applying key to that identity.
 */
package com.velnovia.app.ui.identities

import com.velnovia.app.vault.StoredIdentity

internal class ItemKeyFunction(
    private val key: (Any) -> Any,
    private val items: List<StoredIdentity>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
