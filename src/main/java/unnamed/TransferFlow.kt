package unnamed

import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateSet
import com.velnovia.app.R
import com.velnovia.app.vault.StoredIdentity
import com.velnovia.app.vault.StoredRecipient
import com.velnovia.app.vault.StoredRecipientType
import com.velnovia.app.vault.StoredSigner
import com.velnovia.app.vault.TransferMetadata
import com.velnovia.app.vault.Vault
import com.velnovia.app.vault.hasIdentity
import com.velnovia.app.vault.hasRecipient
import com.velnovia.app.vault.hasSigner
import com.velnovia.core.recipients.Bech32
import com.velnovia.core.recipients.HybridIdentity
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.math.BigInteger
import java.net.Inet4Address
import java.net.InetSocketAddress
import java.net.NetworkInterface
import java.net.ServerSocket
import java.net.Socket
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

/** A parsed receive code: the receiver's age recipient, the session token, its port and addresses. */
class InviteCode(
    @JvmField val recipient: String,
    @JvmField val token: ByteArray,
    @JvmField val port: Int,
    @JvmField val hosts: List<String>,
)

/** Where and how the sender reaches the receiver: its addresses in order, its port, the token. */
class TransferRequest(@JvmField val hosts: ArrayList<String>, @JvmField val port: Int, @JvmField val keyBytes: ByteArray)

/** The receiving screen's states. */
enum class DoneState { WAITING, OPENING, COMPARING, IMPORTED, EXPIRED }

/** The sending screen's stages, in the order TransferScreenContent draws them. */
enum class TransferState { PICK, SCAN, CONFIRM, WORKING, SENT, DONE }

/** Encrypted transfer bytes received (over the network or from a file) and not yet opened. */
class TransferPayload(@JvmField val bytes: ByteArray)

/** What an import added, and how many selected items were already in the vault. */
class ImportResult(
    @JvmField val identities: Int,
    @JvmField val recipients: Int,
    @JvmField val signers: Int,
    @JvmField val skipped: Int,
)

/** One line under an offered item; [warning] draws it in the error colour. */
class ItemNote(@JvmField val text: String, @JvmField val warning: Boolean)

enum class SignerNameClash { TRUSTED_SIGNER, IDENTITY }

/** Opens the file picker for a transfer saved to a file. */
class TransferFilePicker(private val launch: () -> Unit) {
    fun open(vault: Vault) = launch()
}

/** A recipient key the receiving phone should look at twice. */
enum class KeyWarning { UNREADABLE, WEAK_RSA }

private const val LOG_TAG = "VelnoViaXfer"
/**
 * Already uppercase. Bech32 accepts an all-uppercase string, so the recipient still decodes after
 * inviteCode's uppercase().
 */
private const val INVITE_PREFIX = "VELNOVIA:XFER1/"

/**
 * The receiving side of one pairing: a fresh ML-KEM-768+X25519 key the sender encrypts to, a
 * 16-byte token the sender presents in HELLO, and the listening socket (all interfaces).
 */
class ReceiveSession(@JvmField val hosts: List<String>) {
    @JvmField val key: HybridIdentity = HybridIdentity.generate()
    @JvmField val recipient: String = Bech32.encode("age1pq", key.publicKey)
    /**
     * 16 random bytes, shown in the invite as 32 hex digits.
     */
    @JvmField val token: ByteArray = ByteArray(16).also { SecureRandom().nextBytes(it) }
    /**
     * Port 0 lets the system pick a free port, which the invite then carries. Backlog of 5.
     */
    @JvmField val server = ServerSocket(0, 5)

    /** The code shown as QR and text; uppercase so the QR uses its compact alphanumeric mode. */
    val inviteCode: String
        get() = (INVITE_PREFIX + recipient + "/" + hex(token) + "/" + server.localPort + "/" +
            hosts.joinToString("+")).uppercase()

    /** The short code the sender compares before sending. */
    val senderCode: String get() = shortCode(recipient.lowercase().toByteArray())

    /**
     * runCatching because start() and expirePairing may both close the same session, and a failed
     * close must not throw.
     */
    fun close() = runCatching { server.close() }
}

/** The pairing in progress; it expires 15 minutes after it started. */
object PairingSession {
    /**
     * 900,000 ms is 15 minutes.
     */
    const val EXPIRY_MILLIS = 900_000L
    @JvmField @Volatile var startedAt = 0L
    @JvmField @Volatile var current: ReceiveSession? = null

    fun start(session: ReceiveSession) {
        // Closing the old socket ends any serveTransfers still blocked on it, so only one pairing
        // listens at a time.
        current?.close()
        current = session
        startedAt = System.currentTimeMillis()
    }
}

/**
 * Waits until the pairing is 15 minutes old; a still-waiting offer then expires: the session is
 * dropped, its socket closed and [status] becomes EXPIRED. A status that moved on is left alone.
 */
suspend fun expirePairing(status: MutableState<DoneState>, session: ReceiveSession) {
    // Negative once past the expiry. For example, started 16 minutes ago gives -60,000, which
    // waits 0.
    val remaining = PairingSession.EXPIRY_MILLIS - (System.currentTimeMillis() - PairingSession.startedAt)
    delay(if (remaining >= 0L) remaining else 0L)
    // Checked after the delay: an offer already OPENING or COMPARING is not expired.
    if (status.value == DoneState.WAITING) {
        // Cleared only if still this session, so a pairing started meanwhile is kept.
        if (PairingSession.current === session) PairingSession.current = null
        session.close()
        status.value = DoneState.EXPIRED
    }
}

/** This phone's IPv4 addresses on its local networks (Wi-Fi, hotspot), loopback left out. */
fun localAddresses(): List<String> = runCatching {
    // Any failure while listing interfaces yields an empty list. Site-local means 10/8, 172.16/12
    // and 192.168/16.
    NetworkInterface.getNetworkInterfaces().toList()
        .filter { it.isUp && !it.isLoopback }
        .flatMap { it.inetAddresses.toList() }
        .filterIsInstance<Inet4Address>()
        .filter { it.isSiteLocalAddress }
        .mapNotNull { it.hostAddress }
}.getOrDefault(emptyList())

/**
 * Two lowercase digits per byte, for example 0x0f gives "0f".
 */
fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02x".format(it) }

/** Eight digits from SHA-256 of [bytes], as "1234 5678"; both phones show it for the same input. */
fun shortCode(bytes: ByteArray): String {
    val digest = MessageDigest.getInstance("SHA-256").digest(bytes)
    // The first 8 digest bytes as an unsigned number, mod 10^8, zero-padded. For example, 42 gives
    // "00000042", shown as "0000 0042".
    val digits = BigInteger(1, digest.copyOf(8)).mod(BigInteger.valueOf(100_000_000L)).toString().padStart(8, '0')
    return digits.substring(0, 4) + " " + digits.substring(4)
}

/**
 * ignoreUnknownKeys drops fields this version lacks. encodeDefaults writes defaulted fields such
 * as the format, which the receiver checks.
 */
private val transferJson = Json { ignoreUnknownKeys = true; encodeDefaults = true }

/**
 * Builds the transfer: the chosen items as [TransferMetadata] JSON, age-encrypted to the
 * receiver's [recipient]. Returns the encrypted bytes and the comparison code over them.
 */
fun buildTransferPayload(
    identities: List<StoredIdentity>,
    recipients: List<StoredRecipient>,
    signers: List<StoredSigner>,
    recipient: ParserSource,
): Pair<ByteArray, String> {
    val json = transferJson.encodeToString(
        TransferMetadata.serializer(), TransferMetadata(identities = identities, recipients = recipients, signers = signers),
    )
    // The short code is taken over the encrypted bytes; the receiver hashes the same bytes after
    // dearmoring.
    val encrypted = AgeCodec.encryptToBytes(json.toByteArray(), listOf(recipient), null, false, 18)
    return encrypted to shortCode(encrypted)
}

/** Opens a transfer with the session key; armored text is accepted as well as binary. */
fun openTransferPayload(bytes: ByteArray, key: HybridIdentity): VaultContents {
    val plain = try {
        // Dearmoring first lets pasted armored text and raw bytes decrypt alike.
        AgeCodec.decryptToBytes(AgeCodec.dearmor(bytes), listOf(key))
    } catch (e: NoMatchingIdentityException) {
        throw TransferBundleException("not encrypted to this phone", TransferBundleError.NOT_RECIPIENT)
    }
    val metadata = try {
        // String(plain) decodes with the platform default charset. Any parse failure becomes
        // NOT_TRANSFER.
        transferJson.decodeFromString(TransferMetadata.serializer(), String(plain))
    } catch (e: Exception) {
        throw TransferBundleException("not a transfer", TransferBundleError.NOT_TRANSFER)
    }
    // JSON that parsed but carries another format is reported as NEWER_VERSION, not NOT_TRANSFER.
    if (metadata.format != TransferMetadata.FORMAT) {
        throw TransferBundleException("unknown transfer format", TransferBundleError.NEWER_VERSION)
    }
    return VaultContents(metadata.identities, metadata.recipients, metadata.signers)
}

/** The sender's connection to the receiver named in a receive code. */
class TransferSession(@JvmField val request: TransferRequest) {
    fun send(payload: ByteArray, context: Context) = sendDirectly(request, payload, Build.MODEL ?: "phone")
}

/**
 * Sends [payload] to the first of the request's hosts that connects: HELLO with the device name
 * and the token, the size, 64 KiB data frames, the SHA-256 and DONE; then waits for the answer.
 */
fun sendDirectly(request: TransferRequest, payload: ByteArray, deviceName: String) {
    // A 16 MiB cap, checked before any connection is tried.
    if (payload.size > 16777216) {
        throw TransferException("Transfer is too large to send directly.", TransferErrorType.TOO_LARGE)
    }
    var cause: Throwable? = null
    // Only connect failures move on to the next host. Once connected, any failure throws without
    // trying others.
    for (host in request.hosts) {
        val socket = try {
            // 5-second connect timeout per host.
            Socket().also { it.connect(InetSocketAddress(host, request.port), 5000) }
        } catch (e: Exception) {
            cause = e
            continue
        }
        socket.use {
            // The 30-second read timeout also covers waiting for the answer while the receiver
            // opens the transfer.
            socket.soTimeout = 30000
            val out = BufferedOutputStream(socket.getOutputStream())
            val input = BufferedInputStream(socket.getInputStream())
            AgeCodec.writeStanza(out, 1, AgeCodec.buildHello(deviceName, hex(request.keyBytes)))
            // Size as 8 bytes big-endian. For example, 70,000 becomes 00 00 00 00 00 01 11 70.
            AgeCodec.writeStanza(out, 3, ByteArray(8) { (payload.size.toLong() ushr (56 - it * 8)).toByte() })
            var start = 0
            while (start < payload.size) {
                // Slices of at most 65,536 bytes. For example, 150,000 bytes go as 65,536, 65,536
                // and 18,928. An empty payload sends no data frames.
                val end = minOf(65536, payload.size - start) + start
                AgeCodec.writeStanza(out, 4, payload.copyOfRange(start, end))
                start = end
            }
            AgeCodec.writeStanza(out, 5, MessageDigest.getInstance("SHA-256").digest(payload))
            AgeCodec.writeStanza(out, 7, ByteArray(0))
            // Without the flush, buffered frames could sit unsent while this side blocks reading
            // the answer.
            out.flush()
            val frame = try {
                // An IOException and a null result (end of stream) both count as CLOSED.
                AgeCodec.readFrame(input, 16)
            } catch (e: java.io.IOException) {
                null
            } ?: throw TransferException("The other phone closed the connection.", TransferErrorType.CLOSED)
            // Accepted only for frame type 6 whose first byte is 1. Any other answer is REFUSED.
            if (frame.first == 6 && frame.second.firstOrNull() == 1.toByte()) return
            throw TransferException(
                "The other phone refused the transfer. Start Receive keys again and rescan.", TransferErrorType.REFUSED,
            )
        }
    }
    // Only the last connect failure's message is appended. With no hosts there is no suffix.
    val suffix = cause?.message?.let { " ($it)" } ?: ""
    throw TransferException(
        "Couldn't reach the other phone. Put both on the same Wi-Fi (or one on the other's hotspot).$suffix",
        TransferErrorType.UNREACHABLE,
    )
}

/**
 * Serves the session until one transfer arrived and opened or the socket closes (TransferStep's
 * listener stage, which stays out of the build). [listener] opens what arrives: a
 * [TransferReceiver] built with the session key answers true when the transfer opened (the sender
 * is told it was accepted) and false when it did not (refused). Runs on the caller's thread.
 */
fun serveTransfers(session: ReceiveSession, listener: TransferListener) {
    Log.i(LOG_TAG, "listening on port " + session.server.localPort + ", all interfaces, addresses " + session.hosts)
    try {
        // Closing the socket on expiry or a new pairing ends up here, so the stop is only logged.
        AgeCodec.receiveTransfer(session.server, session.token, listener)
    } catch (e: Exception) {
        Log.i(LOG_TAG, "listener stopped: " + e.javaClass.simpleName + ": " + e.message)
    }
}

/**
 * Shows opened contents for review: every item not already in the vault is preselected, the
 * code box starts unticked, and the state moves to COMPARING.
 */
fun applyOpenedVault(
    contents: VaultContents,
    code: String,
    vault: Vault,
    selectedIdentities: MutableSet<Int>,
    selectedRecipients: MutableSet<Int>,
    selectedSigners: MutableSet<Int>,
    importedVaultContents: MutableState<VaultContents?>,
    comparisonCode: MutableState<String?>,
    codeMatches: MutableState<Boolean>,
    doneState: MutableState<DoneState>,
) {
    selectedIdentities.clear()
    selectedRecipients.clear()
    selectedSigners.clear()
    // Selections are indexes into the offered lists, and items already in the vault start
    // unselected.
    contents.identities.forEachIndexed { i, it -> if (!hasIdentity(vault, it)) selectedIdentities.add(i) }
    contents.recipients.forEachIndexed { i, it -> if (!hasRecipient(vault, it)) selectedRecipients.add(i) }
    contents.signers.forEachIndexed { i, it -> if (!hasSigner(vault, it)) selectedSigners.add(i) }
    importedVaultContents.value = contents
    comparisonCode.value = code
    // Reset so the code must be confirmed again for each transfer.
    codeMatches.value = false
    doneState.value = DoneState.COMPARING
}

/**
 * Adds the selected items to [vault] and saves it once. Selected items already in the vault are
 * skipped; items offered but not selected are counted in [leftOutCount].
 */
fun importSelected(
    contents: VaultContents,
    vault: Vault,
    selectedIdentities: Set<Int>,
    selectedRecipients: Set<Int>,
    selectedSigners: Set<Int>,
    leftOutCount: MutableState<Int>,
    importResult: MutableState<ImportResult?>,
    doneState: MutableState<DoneState>,
) {
    var skipped = 0
    var identities = 0
    var recipients = 0
    var signers = 0
    contents.identities.forEachIndexed { i, item ->
        if (i !in selectedIdentities) return@forEachIndexed
        // Rechecked here because the vault may have changed since the review opened.
        if (hasIdentity(vault, item)) skipped++ else { vault.identities.add(item); identities++ }
    }
    contents.recipients.forEachIndexed { i, item ->
        if (i !in selectedRecipients) return@forEachIndexed
        if (hasRecipient(vault, item)) skipped++ else { vault.recipients.add(item); recipients++ }
    }
    contents.signers.forEachIndexed { i, item ->
        if (i !in selectedSigners) return@forEachIndexed
        if (hasSigner(vault, item)) skipped++ else { vault.signers.add(item); signers++ }
    }
    // Saved once, after all additions. If save throws, the counts and state below are not updated.
    vault.save()
    // Out-of-range indexes are not counted. For example, 3+2+1 offered with 2+2+0 selected leaves
    // 2 out.
    leftOutCount.value = contents.identities.size + contents.recipients.size + contents.signers.size -
        selectedIdentities.count { it in contents.identities.indices } -
        selectedRecipients.count { it in contents.recipients.indices } -
        selectedSigners.count { it in contents.signers.indices }
    importResult.value = ImportResult(identities, recipients, signers, skipped)
    doneState.value = DoneState.IMPORTED
}

/** The typed code: a transfer pasted as text, opened like one that arrived (VaultWorker mode 0). */
fun receiveWithCode(
    manualCode: MutableState<String>,
    scope: CoroutineScope,
    statusText: MutableState<String?>,
    doneState: MutableState<DoneState>,
    context: Context,
    receivedPayload: MutableState<TransferPayload?>,
    selectedIdentities: SnapshotStateSet<Int>,
    selectedRecipients: SnapshotStateSet<Int>,
    selectedSigners: SnapshotStateSet<Int>,
    importedVaultContents: MutableState<VaultContents?>,
    comparisonCode: MutableState<String?>,
    codeMatches: MutableState<Boolean>,
    vault: Vault,
) {
    VaultWorker(
        manualCode, scope, statusText, doneState, context, receivedPayload, selectedIdentities,
        selectedRecipients, selectedSigners, importedVaultContents, comparisonCode, codeMatches, vault,
    ).getValue2()
}

/** Opens [bytes] with the current pairing's key and shows them for review; WAITING again on failure. */
suspend fun openReceived(
    context: Context,
    bytes: ByteArray,
    receivedPayload: MutableState<TransferPayload?>,
    selectedIdentities: MutableSet<Int>,
    selectedRecipients: MutableSet<Int>,
    selectedSigners: MutableSet<Int>,
    importedVaultContents: MutableState<VaultContents?>,
    comparisonCode: MutableState<String?>,
    codeMatches: MutableState<Boolean>,
    vault: Vault,
    statusText: MutableState<String?>,
    doneState: MutableState<DoneState>,
) {
    try {
        // A null current session, such as after expiry, is reported as WRONG_SESSION.
        val session = PairingSession.current
            ?: throw TransferBundleException("the pairing expired", TransferBundleError.WRONG_SESSION)
        // Decryption runs off the calling dispatcher.
        val contents = withContext(Dispatchers.Default) { openTransferPayload(bytes, session.key) }
        // Stored only after the transfer opened.
        receivedPayload.value = TransferPayload(bytes)
        // Hashing the dearmored bytes gives the same code as the sender's code over its binary
        // output.
        applyOpenedVault(
            contents, shortCode(AgeCodec.dearmor(bytes)), vault, selectedIdentities, selectedRecipients,
            selectedSigners, importedVaultContents, comparisonCode, codeMatches, doneState,
        )
    } catch (e: Exception) {
        // Any failure sends the screen back to WAITING with a message.
        statusText.value = ErrorMessages.describeErrorText(context, e, R.string.identities_transfer_error_open)
        doneState.value = DoneState.WAITING
    }
}

/** Shares the receive code as text, for a sender that cannot scan. */
fun shareTransferLink(context: Context, link: String) {
    val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link)
    // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an Activity.
    context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/** A warning for an offered recipient: a key that does not decode, or an RSA key under 2048 bits. */
fun keyWarning(type: StoredRecipientType, publicKeyB64: String): KeyWarning? {
    val key = runCatching { Base64.getDecoder().decode(publicKeyB64) }.getOrNull() ?: return KeyWarning.UNREADABLE
    if (type == StoredRecipientType.SSH_RSA) {
        // A truncated blob, or a length that runs past its end, throws inside rsaModulusBits and
        // is reported as UNREADABLE.
        val bits = runCatching { rsaModulusBits(key) }.getOrNull() ?: return KeyWarning.UNREADABLE
        // For example, a 1024-bit modulus is WEAK_RSA, while 2048 passes.
        if (bits < 2048) return KeyWarning.WEAK_RSA
    }
    return null
}

fun hasKeyWarning(type: StoredRecipientType, publicKeyB64: String): Boolean = keyWarning(type, publicKeyB64) != null

fun keyWarningText(context: Context, warning: KeyWarning?, short: Boolean): String = context.getString(
    when (warning) {
        KeyWarning.WEAK_RSA -> R.string.transfer_key_warning_weak_rsa
        else -> R.string.transfer_key_warning_unreadable
    }
)

/** The modulus size of an SSH "ssh-rsa" wire blob: string type, mpint e, mpint n. */
private fun rsaModulusBits(wire: ByteArray): Int {
    var at = 0
    fun field(): ByteArray {
        // Big-endian 32-bit length. A set high bit makes it negative, and copyOfRange then throws.
        val len = ((wire[at].toInt() and 0xff) shl 24) or ((wire[at + 1].toInt() and 0xff) shl 16) or
            ((wire[at + 2].toInt() and 0xff) shl 8) or (wire[at + 3].toInt() and 0xff)
        val value = wire.copyOfRange(at + 4, at + 4 + len)
        at += 4 + len
        return value
    }
    // Skips the key type string and the exponent.
    field()
    field()
    // Signum 1 ignores the mpint's leading zero byte, so a 257-byte field with a 0x00 prefix gives
    // 2048.
    return BigInteger(1, field()).bitLength()
}

/** The transfer as age's armored text, to paste on the other phone. */
fun armorTransfer(bytes: ByteArray): String = buildString {
    append("-----BEGIN AGE ENCRYPTED FILE-----\n")
    // 64-character lines. For example, 100 bytes give 136 characters, split as 64, 64 and 8.
    Base64.getEncoder().encodeToString(bytes).chunked(64).forEach { append(it).append('\n') }
    append("-----END AGE ENCRYPTED FILE-----\n")
}
