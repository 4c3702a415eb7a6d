package com.velnovia.app.vault

import com.velnovia.app.R
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import unnamed.AppContextFactory
import unnamed.AppState
import unnamed.ErrorMessages
import unnamed.ParsedRecipient
import unnamed.ProxyCredentials
import unnamed.ProxySettings
import unnamed.RecipientException
import unnamed.RecipientParser
import unnamed.RecipientProblem

/**
 * Recipients from a GitHub user's public SSH keys (`https://github.com/<user>.keys`), fetched
 * through the proxy set in Settings (the fetch of ContinuationWorker's label 9).
 */
object RecipientImport {
    /** The largest body read, 256 KiB. */
    private const val MAX_BODY = 262144

    /**
     * The user's ssh-ed25519 and ssh-rsa keys as candidates; other lines are skipped. A failure
     * is a [RecipientImportException] whose message is for the user.
     */
    suspend fun fetchFromGitHub(user: String, proxy: ProxySettings): List<RecipientCandidate> = withContext(Dispatchers.IO) {
        // This is outside the try: a missing application throws as is, not as a user message.
        val context = checkNotNull(AppState.application)
        try {
            // Surrounding spaces are dropped before the pattern check and before building the URL.
            val name = user.trim()
            // The name is checked before any request, so a bad one never reaches the network.
            if (!RecipientParser.identifierPattern.matches(name)) throw RecipientException(RecipientProblem.INVALID_USERNAME, null, 0, null, 14)
            parseKeys(name, fetch(name, "https://github.com/$name.keys", proxy), AppContextFactory.create(context))
        } catch (e: RecipientException) {
            throw RecipientImportException(ErrorMessages.describeErrorText(context, e, R.string.identities_error_recipient))
        }
    }

    private fun fetch(user: String, url: String, proxy: ProxySettings): String {
        // Incomplete proxy settings are reported as they are, not as an unreachable GitHub.
        val client = ProxyCredentials.INSTANCE.clientFor(proxy)
        try {
            val request = Request.Builder().url(url).header("Accept", "text/plain").get().build()
            client.newCall(request).execute().use { response ->
                // Any status outside 200 to 299 fails and carries the code; a 404 names the user.
                if (response.code !in 200..299) throw RecipientException(RecipientProblem.HTTP_ERROR, user, response.code, null, 8)
                val body = response.body ?: throw RecipientException(RecipientProblem.EMPTY_RESPONSE, null, 0, null, 14)
                // An unknown length is reported as -1 and passes; the read loop below enforces the
                // limit.
                if (body.contentLength() > MAX_BODY) throw RecipientException(RecipientProblem.TOO_LARGE, null, 0, null, 14)
                // The declared length may be missing, so the limit holds while reading too.
                val out = ByteArrayOutputStream()
                body.byteStream().use { input ->
                    val chunk = ByteArray(8192)
                    while (true) {
                        val n = input.read(chunk)
                        if (n < 0) break
                        // The check comes before the write, so a body of exactly 262144 bytes is
                        // accepted and one byte more fails.
                        if (out.size() + n > MAX_BODY) throw RecipientException(RecipientProblem.TOO_LARGE, null, 0, null, 14)
                        out.write(chunk, 0, n)
                    }
                }
                // The body is decoded as UTF-8; malformed bytes become replacement characters.
                return String(out.toByteArray(), Charsets.UTF_8)
            }
        } catch (e: RecipientException) {
            // Rethrown so that a specific problem is not reported again as NETWORK.
            throw e
        } catch (e: Exception) {
            throw RecipientException(RecipientProblem.NETWORK, null, 0, e, 6)
        }
    }

    /**
     * The body's ssh-ed25519 and ssh-rsa lines as candidates; lines of other types and lines that
     * do not parse are skipped. One key is named after the user, several "user (n)".
     */
    @JvmStatic
    fun parseKeys(user: String, body: String, context: unnamed.AppContextHolder): List<RecipientCandidate> {
        // Blank lines are ignored, so NO_KEYS means the body held no text at all.
        val lines = body.lines().map { it.trim() }.filter { it.isNotEmpty() }
        val origin = "github.com/$user"
        val parsed = lines.mapNotNull { line ->
            if (!line.startsWith("ssh-ed25519 ") && !line.startsWith("ssh-rsa ")) null
            else runCatching { RecipientParser.parseSshRecipient(line, StoredRecipientSource.GITHUB, origin, context, "from $origin") }.getOrNull()
        }
        if (parsed.isEmpty()) {
            // NO_KEYS means the body was empty. NO_USABLE_KEYS means there were lines, but none
            // was a supported key that parsed.
            throw RecipientException(if (lines.isEmpty()) RecipientProblem.NO_KEYS else RecipientProblem.NO_USABLE_KEYS, user, 0, null, 12)
        }
        if (parsed.size == 1) return listOf(parsed[0].withName(user))
        // Several keys are numbered from 1 in the order the body lists them. For example, three
        // keys get 1, 2 and 3.
        return parsed.mapIndexed { i, r -> r.withName(context.context.getString(R.string.identities_default_name_github_key, user, i + 1)) }
    }

    /**
     * This is a copy with only the name changed.
     */
    private fun ParsedRecipient.withName(name: String) = ParsedRecipient(type, publicKeyB64, sshComment, name, source, sourceMetadata)
}
