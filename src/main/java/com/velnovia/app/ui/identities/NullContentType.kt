package com.velnovia.app.ui.identities

// Default content type for lazy list items: none.
internal object NullContentType : (Any?) -> Nothing? {
    /**
     * Returning null for every item gives all items the same content type.
     */
    override fun invoke(p1: Any?): Nothing? = null
}
