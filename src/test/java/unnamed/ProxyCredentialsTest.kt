/*
 * Runs ProxyCredentials under Robolectric against settings a Vault persists. A SOCKS setting must
 * give a client routed through an unresolved SOCKS address with a 30-second connect timeout.
 * Switching back to direct must drop the proxy and its credentials and use 15 seconds. The tests
 * also check the HTTP proxy's Basic answer, the refusal of blank hosts and port 0, and that
 * clientFor hands back one cached client per equal setting. proxyAuth and proxyHost are static
 * state that createClient updates, so they reflect the last client built.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf
import com.velnovia.app.vault.Vault
import java.net.InetSocketAddress
import java.net.Proxy
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ProxyCredentialsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun socksSettingPersistsAndTheClientUsesIt() {
        val vault = Vault(app)
        val socks = mutableStateOf(false)
        // Running the action built with 3 is expected to set the observed socks state to true; the
        // vault fields are filled in afterwards.
        VaultActions(vault, socks, 3).getValue2()
        vault.proxyHost = " proxy.example "
        vault.proxyPort = 9050
        vault.proxyUser = "u"
        vault.proxyPassword = "p"
        assertTrue(socks.value)

        // A fresh Vault over the same application reads the config back, which shows the values
        // were persisted with the host's spaces trimmed.
        val config = Vault(app).proxyConfig
        assertEquals(ProxyKind.SOCKS, config.type)
        val client = ProxyCredentials.createClient(config)
        // The address stays unresolved, leaving the name to the proxy; equality holds only against
        // another unresolved address.
        assertEquals(Proxy(Proxy.Type.SOCKS, InetSocketAddress.createUnresolved("proxy.example", 9050)), client.proxy)
        assertEquals(30_000, client.connectTimeoutMillis)
        assertEquals("u", ProxyCredentials.proxyAuth.userName)
        assertEquals("proxy.example", ProxyCredentials.proxyHost)

        VaultActions(vault, socks, 2).getValue2()
        val direct = ProxyCredentials.createClient(Vault(app).proxyConfig)
        assertNull(direct.proxy)
        assertEquals(15_000, direct.connectTimeoutMillis)
        assertNull(ProxyCredentials.proxyAuth)
    }

    @Test
    fun httpProxyAnswersItsChallengeWithBasicCredentialsOnce() {
        val client = ProxyCredentials.createClient(ProxySettings(ProxyKind.HTTP, "proxy.example", 3128, "u", "p"))
        assertEquals(Proxy.Type.HTTP, client.proxy!!.type())
        val request = Request.Builder().url("https://github.com/someone.keys").build()
        val challenge = Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(407).message("Proxy Authentication Required").build()
        val retried = client.proxyAuthenticator.authenticate(null, challenge)!!
        assertEquals("Basic dTpw", retried.header("Proxy-Authorization"))
        // A challenge whose request already carries the credentials gets null, so OkHttp stops
        // rather than resending the same Basic header; dTpw is the Base64 of "u:p".
        assertNull(client.proxyAuthenticator.authenticate(null, challenge.newBuilder().request(retried).build()))
    }

    @Test
    fun incompleteProxySettingsAreRefused() {
        assertThrows(IllegalArgumentException::class.java) {
            ProxyCredentials.createClient(ProxySettings(ProxyKind.HTTP, "  ", 3128, "", ""))
        }
        assertThrows(IllegalArgumentException::class.java) {
            ProxyCredentials.createClient(ProxySettings(ProxyKind.SOCKS, "proxy.example", 0, "", ""))
        }
    }

    @Test
    fun clientIsReusedUntilTheSettingChanges() {
        val settings = ProxySettings(ProxyKind.SOCKS, "proxy.example", 9050, "", "")
        val first = ProxyCredentials.INSTANCE.clientFor(settings)
        // Settings equal by value reuse the cached client; changing only the port builds a new
        // one.
        assertSame(first, ProxyCredentials.INSTANCE.clientFor(ProxySettings(ProxyKind.SOCKS, "proxy.example", 9050, "", "")))
        assertNotSame(first, ProxyCredentials.INSTANCE.clientFor(ProxySettings(ProxyKind.SOCKS, "proxy.example", 9051, "", "")))
    }
}
