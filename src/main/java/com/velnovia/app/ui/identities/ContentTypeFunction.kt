package com.velnovia.app.ui.identities

// Maps a lazy list index to the content type of the item at that index.
internal class ContentTypeFunction(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    /**
     * Same index rule as keys: an index outside items throws.
     */
    override fun invoke(p1: Int): Any? = contentType(items[p1])
}
