/*
 * Checks how a GitHub .keys body becomes recipient candidates and how failures are reported.
 * parseKeys keeps only the Ed25519 and RSA lines that parse, names them after the user, and throws
 * a RecipientException with a RecipientProblem when nothing is left. fetchFromGitHub is pointed at
 * a local GithubProxyStub, which records the requests it sees, so the tests can check both the
 * error and the traffic that led to it.
 */
package com.velnovia.app.vault

import com.velnovia.app.ui.identities.ED_LINE
import com.velnovia.app.ui.identities.RSA_LINE
import com.velnovia.stubs.GithubProxyStub
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.AppContextFactory
import unnamed.ProxyKind
import unnamed.ProxySettings
import unnamed.RecipientException
import unnamed.RecipientProblem

/** GitHub .keys bodies: which lines become candidates, how they are named, and what is refused. */
@RunWith(RobolectricTestRunner::class)
class RecipientImportTest {
    /**
     * Context built by AppContextFactory, which parseKeys needs when it builds recipients.
     */
    private val ctx = AppContextFactory.create(RuntimeEnvironment.getApplication())

    /**
     * Runs parseKeys and returns the reason from the RecipientException it must throw.
     */
    private fun problem(body: String) = assertThrows(RecipientException::class.java) { RecipientImport.parseKeys("bob", body, ctx) }.reason

    @Test
    fun onlyParseableEd25519AndRsaLinesAreKept() {
        // Only the first line survives: surrounding spaces and the CRLF are trimmed, while the
        // security-key, ECDSA, malformed Ed25519 and bare "ssh-rsa" lines and the blank lines are
        // dropped.
        val body = "  $ED_LINE  \r\nsk-ssh-ed25519@openssh.com AAAA\necdsa-sha2-nistp256 AAAAE2Vj\nssh-ed25519 AAAAnotakey\nssh-rsa\n\n"
        val one = RecipientImport.parseKeys("bob", body, ctx).single()
        assertEquals("bob", one.displayName)
        assertEquals(StoredRecipientType.SSH_ED25519, one.type)
        // Recipients imported this way carry "from github.com/<user>" as their comment and
        // "github.com/<user>" as their source.
        assertEquals("from github.com/bob" to "github.com/bob", one.sshComment to one.sourceMetadata)
        // With two usable keys each name gets a numbered suffix; a single key keeps the bare user
        // name.
        assertEquals(listOf("bob (1)", "bob (2)"), RecipientImport.parseKeys("bob", "$ED_LINE\n$RSA_LINE", ctx).map { it.displayName })
    }

    @Test
    fun emptyAndUnusableBodiesAreRefused() {
        // A body that is only whitespace reports NO_KEYS.
        assertEquals(RecipientProblem.NO_KEYS, problem(" \n\n"))
        // Lines that are present but all unusable report NO_USABLE_KEYS instead.
        assertEquals(RecipientProblem.NO_USABLE_KEYS, problem("ecdsa-sha2-nistp256 AAAAE2Vj\nssh-ed25519 AAAA"))
    }

    @Test
    fun badNamesAndMissingUsersFailWithAMessage() = runBlocking {
        // The stub gets an empty map, so every user it is asked for looks missing.
        GithubProxyStub(emptyMap()).use { proxy ->
            val settings = ProxySettings(ProxyKind.HTTP, "127.0.0.1", proxy.port, "", "")
            assertThrows(RecipientImportException::class.java) { runBlocking { RecipientImport.fetchFromGitHub("-bad name", settings) } }
            // An invalid user name is rejected before any request reaches the proxy.
            assertEquals(emptyList<String>(), proxy.requests.toList())
            val missing = assertThrows(RecipientImportException::class.java) { runBlocking { RecipientImport.fetchFromGitHub("nobody", settings) } }
            // A real lookup goes through a CONNECT tunnel to github.com and then requests the
            // user's .keys path.
            assertEquals(listOf("CONNECT github.com:443 HTTP/1.1", "GET /nobody.keys HTTP/1.1"), proxy.requests.toList())
            assertEquals("GitHub user nobody doesn't exist.", missing.message)
        }
    }
}
