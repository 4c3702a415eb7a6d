package unnamed

/** kotlin's require(false) { message } under the name the decompiled callers use. */
object Requirements {
    /**
     * JvmStatic lets Java call this as a plain static method.
     */
    @JvmStatic
    fun failWithMessage(message: String): Nothing = throw IllegalArgumentException(message)
}
