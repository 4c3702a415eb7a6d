package unnamed

/** Gets the bytes of a finished transfer; true when the app accepted them. */
typealias TransferListener = (ByteArray) -> Boolean

/** Told while a transfer is read, once the sender presented the right token. */
fun interface TransferCallback {
    fun onTokenAccepted()
}
