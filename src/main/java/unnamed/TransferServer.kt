package unnamed

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.net.Socket
import kotlin.concurrent.thread

/**
 * The receiving side of [AgeCodec.receiveTransfer]: reads each accepted sender on its own thread,
 * hands a complete transfer to [listener] and answers the sender with frame 6 (1 = accepted).
 */
class TransferServer(private val token: ByteArray, private val listener: TransferListener) {
    @JvmField val lock = Any()
    @JvmField val connections = ArrayList<Socket>()
    @Volatile var result: ByteArray? = null
    @Volatile var failure: Throwable? = null

    fun accept(client: Socket) {
        synchronized(lock) { connections.add(client) }
        thread(isDaemon = true, name = "transfer-receive") { serve(client) }
    }

    private fun serve(client: Socket) {
        var authenticated = false
        try {
            client.soTimeout = 30000
            val input = BufferedInputStream(client.getInputStream())
            val output = BufferedOutputStream(client.getOutputStream())
            val bytes = AgeCodec.readTransfer(input, token, TransferCallback { authenticated = true })
            val accepted = listener(bytes)
            AgeCodec.writeStanza(output, 6, byteArrayOf(if (accepted) 1 else 0))
            output.flush()
            if (accepted) result = bytes
            else failure = TransferException("the transfer could not be opened", TransferErrorType.REFUSED)
        } catch (e: Throwable) {
            // a sender without the token is not the one expected; keep waiting for the right one
            if (authenticated) failure = e
        } finally {
            synchronized(lock) { connections.remove(client) }
            runCatching { client.close() }
        }
    }

    fun close() {
        val open = synchronized(lock) { connections.toList() }
        open.forEach { runCatching { it.close() } }
    }
}
