/*
 * Key function that ignores its argument and always returns null.
 */
package com.velnovia.app.ui.identities

internal object DefaultItemKey : (Any?) -> Nothing? {
    override fun invoke(it: Any?): Nothing? {
        return null
    }
}
