// STAND-IN (test only): github.com behind an HTTP proxy on 127.0.0.1, for the app's proxy setting.
// The app never uses it.
package com.velnovia.stubs

import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.nio.file.Files
import java.security.KeyStore
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket

/**
 * An HTTP proxy on 127.0.0.1 that answers CONNECT github.com:443 itself: it ends TLS with a
 * throwaway certificate for github.com (made by keytool, trusted through javax.net.ssl.trustStore
 * for this JVM) and serves [bodies] by request path, 404 for any other path. [requests] records
 * the CONNECT targets and request lines seen.
 */
class GithubProxyStub(private val bodies: Map<String, String>) : AutoCloseable {
    val requests = java.util.Collections.synchronizedList(mutableListOf<String>())
    private val server = ServerSocket(0, 8, InetAddress.getLoopbackAddress())
    val port: Int get() = server.localPort
    private val tls: SSLContext

    init {
        val dir = Files.createTempDirectory("ghproxy").toFile()
        fun keytool(vararg args: String) = check(ProcessBuilder(listOf("keytool") + args).directory(dir).redirectErrorStream(true).start().waitFor() == 0)
        keytool("-genkeypair", "-alias", "gh", "-keyalg", "EC", "-dname", "CN=github.com", "-ext", "san=dns:github.com", "-validity", "2", "-keystore", "server.p12", "-storetype", "PKCS12", "-storepass", "changeit")
        keytool("-exportcert", "-alias", "gh", "-keystore", "server.p12", "-storepass", "changeit", "-file", "gh.cer")
        keytool("-importcert", "-noprompt", "-alias", "gh", "-file", "gh.cer", "-keystore", "trust.p12", "-storetype", "PKCS12", "-storepass", "changeit")
        System.setProperty("javax.net.ssl.trustStore", File(dir, "trust.p12").path)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit")
        val ks = KeyStore.getInstance("PKCS12").apply { File(dir, "server.p12").inputStream().use { load(it, "changeit".toCharArray()) } }
        val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(ks, "changeit".toCharArray()) }
        tls = SSLContext.getInstance("TLS").apply { init(kmf.keyManagers, null, null) }
        Thread { while (!server.isClosed) runCatching { serve(server.accept()) } }.apply { isDaemon = true }.start()
    }

    private fun readHead(s: Socket): List<String> {
        val lines = mutableListOf<String>()
        val line = StringBuilder()
        val input = s.getInputStream()
        while (true) {
            val b = input.read()
            if (b < 0) break
            if (b == '\n'.code) {
                val l = line.toString().trimEnd('\r')
                if (l.isEmpty()) break
                lines += l
                line.clear()
            } else line.append(b.toChar())
        }
        return lines
    }

    private fun serve(raw: Socket) = raw.use {
        val connect = readHead(raw).firstOrNull() ?: return
        requests += connect
        // A forwarding proxy would tunnel to any host, but here every CONNECT target other than
        // github.com:443 gets 403 and the socket closes.
        if (!connect.startsWith("CONNECT github.com:443 ")) {
            raw.getOutputStream().write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\n\r\n".toByteArray())
            return
        }
        raw.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".toByteArray())
        val s = tls.socketFactory.createSocket(raw, "127.0.0.1", raw.port, false) as SSLSocket
        s.useClientMode = false
        s.use {
            // Only the first request line on the tunnel is read and answered, and its headers are
            // ignored. The reply says Connection: close and the socket closes after it, so each
            // tunnel carries one request.
            val request = readHead(s).firstOrNull() ?: return
            requests += request
            val body = bodies[request.split(" ").getOrNull(1)]
            val bytes = (body ?: "Not Found").toByteArray()
            val head = "HTTP/1.1 ${if (body != null) "200 OK" else "404 Not Found"}\r\nContent-Type: text/plain\r\nContent-Length: ${bytes.size}\r\nConnection: close\r\n\r\n"
            s.outputStream.write(head.toByteArray() + bytes)
            s.outputStream.flush()
        }
    }

    override fun close() = server.close()
}
