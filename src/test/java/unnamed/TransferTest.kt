/*
 * Runs AgeCodec.receiveTransfer on a thread behind a loopback ServerSocket and plays the sender by
 * hand. The sender writes frames of type 1 (hello with name and hex token), 3 (payload length), 4
 * (chunks), 5 (SHA-256) and 7 (empty end), then reads one reply frame. A sender with a wrong token
 * must get nothing back. The right one gets reply type 6 with body 01, and the callback sees the
 * payload exactly once.
 */
package unnamed

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.security.MessageDigest
import kotlin.concurrent.thread
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

class TransferTest {
    private fun send(port: Int, token: String, payload: ByteArray): Pair<Int, ByteArray>? =
        Socket(InetAddress.getLoopbackAddress(), port).use { s ->
            val out = BufferedOutputStream(s.getOutputStream())
            AgeCodec.writeStanza(out, 1, AgeCodec.buildHello("phone", token))
            // The length is written as eight big-endian bytes: 70,000 = 0x11170 gives 00 00 00 00
            // 00 01 11 70.
            AgeCodec.writeStanza(out, 3, ByteArray(8) { (payload.size.toLong() ushr (56 - 8 * it)).toByte() })
            // 70,000 bytes go out as one 65,536-byte chunk and one of 4,464.
            payload.toList().chunked(65536).forEach { AgeCodec.writeStanza(out, 4, it.toByteArray()) }
            AgeCodec.writeStanza(out, 5, MessageDigest.getInstance("SHA-256").digest(payload))
            AgeCodec.writeStanza(out, 7, ByteArray(0))
            out.flush()
            AgeCodec.readFrame(BufferedInputStream(s.getInputStream()), 16)
        }

    @Test
    fun receivesOneTransferOverLoopbackAndIgnoresAWrongToken() {
        val token = byteArrayOf(0x0a, 0xff.toByte(), 0x10)
        val payload = ByteArray(70_000) { it.toByte() }
        val received = ArrayList<ByteArray>()
        ServerSocket(0, 5, InetAddress.getLoopbackAddress()).use { server ->
            server.soTimeout = 5000
            // The callback adds to a plain list on the receiver thread; the list is read only
            // after join.
            val receiver = thread { AgeCodec.receiveTransfer(server, token) { received.add(it); true } }
            // The receiver drops a wrong token at once, so that sender may also see a reset.
            assertEquals(null, runCatching { send(server.localPort, "0bff10", payload) }.getOrNull())
            val reply = send(server.localPort, "0aff10", payload)!!
            receiver.join(5000)
            assertEquals(6, reply.first)
            assertArrayEquals(byteArrayOf(1), reply.second)
        }
        assertEquals(1, received.size)
        assertArrayEquals(payload, received[0])
    }
}
