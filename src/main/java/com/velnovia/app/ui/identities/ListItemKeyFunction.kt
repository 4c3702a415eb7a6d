package com.velnovia.app.ui.identities

// Maps a lazy list index to the key of the item at that index.
internal class ListItemKeyFunction(
    private val key: (Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    /**
     * The index must be within items, or the lookup throws.
     */
    override fun invoke(p1: Int): Any = key(items[p1])
}
