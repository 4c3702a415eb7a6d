/*
 * Turns the options field of an allowed_signers entry into a SignerOptions. The field is split at
 * commas outside quotes, each name is lowercased, and the known names set flags, namespace lists
 * or times; unknown names are collected rather than rejected. Any exception while parsing becomes
 * parseError, and SignerOptions.permits refuses an entry with a parseError or an unsupported
 * option, as well as a cert-authority entry. Times are local to the given zone unless they end in
 * Z.
 */
package unnamed

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

/**
 * The options field of an allowed_signers entry: cert-authority, namespaces="…",
 * valid-after/valid-before="YYYYMMDD[HHMM[SS]][Z]", no-touch-required, verify-required.
 * Unknown options are listed in [unsupportedOptions]; [parseError] is set when the field does not parse.
 */
class SignerOptions(
    val certAuthority: Boolean = false,
    val namespaces: List<String>? = null,
    val validAfter: Instant? = null,
    val validBefore: Instant? = null,
    val noTouchRequired: Boolean = false,
    val verifyRequired: Boolean = false,
    val unsupportedOptions: List<String> = emptyList(),
    val parseError: String? = null,
) {
    /** True when no namespaces= list is given or one of its patterns (with * and ?) matches. */
    fun permitsNamespace(namespace: String, now: Instant): Boolean =
        namespaces == null || namespaces.any { pattern ->
            Regex(pattern.split('*').joinToString(".*") { part -> part.split('?').joinToString(".") { Regex.escape(it) } })
                .matches(namespace)
        }

    /** The entry accepts a signature in [namespace] at [now]. */
    fun permits(namespace: String, now: Instant): Boolean =
        parseError == null && unsupportedOptions.isEmpty() && !certAuthority &&
            (validAfter == null || !now.isBefore(validAfter)) &&
            (validBefore == null || !now.isAfter(validBefore)) &&
            permitsNamespace(namespace, now)
}

object AuthorizedOptionsParser {
    @JvmStatic
    fun parseOptions(options: String?, zone: ZoneId): SignerOptions {
        // A null or blank field means no restrictions.
        if (options.isNullOrBlank()) return SignerOptions()
        var certAuthority = false
        var namespaces: List<String>? = null
        var validAfter: Instant? = null
        var validBefore: Instant? = null
        var noTouch = false
        var verify = false
        val unsupported = ArrayList<String>()
        try {
            for (option in splitOptions(options)) {
                // The name is lowercased; the value keeps its case.
                val name = option.substringBefore('=').lowercase()
                // With no '=', the value is null. For namespaces or the time options this makes
                // the !! below throw, and that becomes a parseError.
                val value = if ('=' in option) option.substringAfter('=').removeSurrounding("\"") else null
                when (name) {
                    "cert-authority" -> certAuthority = true
                    "namespaces" -> namespaces = value!!.split(',').map { it.trim() }
                    "valid-after" -> validAfter = parseTime(value!!, zone)
                    "valid-before" -> validBefore = parseTime(value!!, zone)
                    "no-touch-required" -> noTouch = true
                    "verify-required" -> verify = true
                    else -> unsupported.add(name)
                }
            }
        } catch (e: Exception) {
            // An NPE from !! carries no message, so the raw options text is used instead.
            return SignerOptions(parseError = e.message ?: options)
        }
        return SignerOptions(certAuthority, namespaces, validAfter, validBefore, noTouch, verify, unsupported)
    }

    /** Splits at commas outside double quotes. */
    private fun splitOptions(options: String): List<String> {
        val out = ArrayList<String>()
        val current = StringBuilder()
        var quoted = false
        for (c in options) {
            when {
                // The quote marks stay in the option. For example,
                // namespaces="a,b",verify-required splits into two options, and the value's quotes
                // are stripped later.
                c == '"' -> { quoted = !quoted; current.append(c) }
                c == ',' && !quoted -> { out.add(current.toString()); current.clear() }
                else -> current.append(c)
            }
        }
        // An odd number of quotes leaves quoted set; the IllegalArgumentException becomes
        // parseError.
        require(!quoted) { "unterminated quote in options" }
        out.add(current.toString())
        // A leading, trailing or doubled comma gives an empty option, which is refused.
        require(out.none { it.isEmpty() }) { "empty option" }
        return out
    }

    private fun parseTime(text: String, zone: ZoneId): Instant {
        // A lower-case z is accepted as well as Z.
        val utc = text.endsWith("Z") || text.endsWith("z")
        val digits = if (utc) text.dropLast(1) else text
        val pattern = when (digits.length) {
            8 -> "yyyyMMdd"
            12 -> "yyyyMMddHHmm"
            14 -> "yyyyMMddHHmmss"
            else -> throw IllegalArgumentException("bad time $text")
        }
        // Eight digits are padded to twelve, so a date alone means 00:00 on that day.
        val padded = if (digits.length == 8) digits + "0000" else digits
        val local = LocalDateTime.parse(padded, DateTimeFormatter.ofPattern(if (digits.length == 8) "yyyyMMddHHmm" else pattern))
        // The same digits give different instants in different zones unless the text ends in Z.
        return local.atZone(if (utc) ZoneOffset.UTC else zone).toInstant()
    }
}

/** java.util.Base64 under the name SignatureVerifier calls. */
object MagicSshBytesKey {
    /**
     * Uses the basic decoder, which throws IllegalArgumentException on characters outside the
     * standard alphabet, including line breaks.
     */
    @JvmStatic
    fun decodeBase64(text: String): ByteArray = java.util.Base64.getDecoder().decode(text)
}
