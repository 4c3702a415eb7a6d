package com.velnovia.app.ui.identities

/**
 * A key function that always yields null.
 */
private object DefaultItemKey : (Any?) -> Nothing? {
    override fun invoke(it: Any?): Nothing? {
        return null
    }
}
