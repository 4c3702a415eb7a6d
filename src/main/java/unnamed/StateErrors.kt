package unnamed

/** kotlin's error(message) under a name the decompiled callers can reach. */
object StateErrors {
    @JvmStatic
    fun fail(message: String): Nothing = throw IllegalStateException(message)
}
