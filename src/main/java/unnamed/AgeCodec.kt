/*
 * Gathers the helpers around the age encryption format: choosing scrypt or key recipients,
 * refusing scrypt work factors the heap cannot hold, ASCII armor in both directions, 64 KiB
 * chunked ChaCha20-Poly1305 payload sealing, a framed protocol for receiving one encrypted file
 * over a server socket, word-list passphrases, SSH signature assembly for P-256 keys, and
 * biometric prompts. Passphrase decryption first reads the header, takes the highest scrypt work
 * factor from its stanzas and checks free heap before AgeCore runs scrypt. encryptStream and
 * decryptChunk both build nonces with chunkNonce, so each side numbers chunks from zero and flags
 * only the final one. On the transfer side, readFrame reads the same frame layout that writeStanza
 * writes, and readTransfer walks a stream of those frames in a fixed order. The biometric methods
 * read the volatile modePolicy through currentPolicy, and a successful authenticate records
 * lastBiometricTime.
 */
package unnamed

import android.os.Build
import android.os.SystemClock
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.velnovia.app.R
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.PushbackInputStream
import java.math.BigInteger
import java.net.ServerSocket
import java.net.SocketTimeoutException
import java.security.KeyStore
import java.security.MessageDigest
import java.security.SecureRandom
import java.security.interfaces.ECPublicKey
import java.util.Base64
import java.util.Objects
import javax.crypto.Cipher
import kotlinx.coroutines.suspendCancellableCoroutine
import org.bouncycastle.crypto.modes.ChaCha20Poly1305
import org.bouncycastle.crypto.params.AEADParameters
import org.bouncycastle.crypto.params.KeyParameter

/**
 * Instances carry only the suspend biometric methods; every other member lives in the companion
 * and is called statically.
 */
class AgeCodec {

    companion object {
        /**
         * Length of the random nonce written before the first payload chunk; encryptStream also
         * feeds it to Hkdf.derive together with the file key.
         */
        const val STREAM_NONCE_SIZE = 16
        /**
         * Plaintext bytes per chunk; each sealed chunk is this plus a 16-byte tag, and only the
         * last chunk may be shorter.
         */
        const val STREAM_CHUNK_BODY = 64 * 1024
        /**
         * resolveRecipients clamps requested work factors into 16..20, so a request for 22 becomes
         * 20 and one for 10 becomes 16.
         */
        private const val SCRYPT_MIN_WORK_FACTOR = 16
        private const val SCRYPT_MAX_WORK_FACTOR = 20
        private const val LABEL_PAYLOAD = "payload"

        /**
         * A single shared instance; only the biometric methods below need one.
         */
        @JvmField val ALPHA = AgeCodec()

        /**
         * Read through currentPolicy, which falls back to LockPolicy.DEFAULT when the supplier
         * throws or returns something that is not a LockPolicy; volatile so a supplier set on one
         * thread is seen by prompts on another.
         */
        @JvmField
        @Volatile
        var modePolicy: PolicySupplier = PolicySuppliers(6)

        // elapsed-realtime of the last successful authentication
        @JvmField
        @Volatile
        var lastBiometricTime: Long = 0L

        /**
         * Heap still obtainable: the maximum heap minus what is in use, where in-use is total
         * minus free; with a 512 MiB maximum, 200 MiB total and 50 MiB free it returns 362 MiB.
         */
        fun freeMemory(): Long {
            val rt = Runtime.getRuntime()
            return rt.maxMemory() - (rt.totalMemory() - rt.freeMemory())
        }

        // scrypt needs 1 KiB per unit of N; keep 32 MiB spare on top of that.
        fun hasMemoryFor(workFactor: Int): Boolean {
            // Worked number: factor 18 needs 262144 × 1024 bytes = 256 MiB, so the check passes
            // only when at least 288 MiB can still be allocated.
            val needed = (1 shl workFactor) * 1024L
            val reserve = 32L * 1024 * 1024
            return needed + reserve <= freeMemory()
        }

        /** Highest scrypt work factor named by the header's stanzas, or null when there is none. */
        fun selectScryptWorkFactor(stanzas: ArrayList<Stanza>): Int? {
            // Only stanzas of type scrypt count, and their second argument is parsed as a decimal
            // integer; a missing or non-numeric argument is skipped rather than rejected.
            return stanzas.filter { it.type == "scrypt" }
                .mapNotNull { (it.args.getOrNull(1) as String?)?.toIntOrNull() }
                .maxOrNull()
        }

        /**
         * Blank lines and lines starting with # are skipped; every other line must end in a word
         * of lowercase ASCII letters, or the whole list is rejected. Example: "11111\tabacus" and
         * "11111 abacus" both yield "abacus", while a line ending in "Abacus" throws. A list with
         * fewer than two usable words also throws.
         */
        @Throws(DicewareException::class)
        fun loadWordList(text: String): ArrayList<String> {
            val words = ArrayList<String>()
            for (line in text.lineSequence()) {
                val trimmed = line.trim()
                if (trimmed.isEmpty()) continue
                if (trimmed.startsWith("#")) continue
                // numbered lists carry the word in the last column
                val word = trimmed.substringAfterLast('\t').substringAfterLast(' ').trim()
                if (word.isEmpty() || !word.all { it in 'a'..'z' }) {
                    throw DicewareException("word list contains an unusable entry: '$trimmed'")
                }
                words.add(word)
            }
            if (words.size < 2) throw DicewareException("word list is empty")
            return words
        }

        /**
         * The word count is clamped into 4..12 before use, so 2 gives four words and 20 gives
         * twelve; each word is drawn independently and uniformly with SecureRandom, so repeats are
         * possible, and the words are joined with hyphens.
         */
        fun generatePassphrase(
            wordCount: Int,
            wordList: List<String>
        ): String {
            val random = SecureRandom()
            if (wordList.size < 2) {
                throw DicewareException("word list is too small to generate a passphrase")
            }
            return (0 until wordCount.coerceIn(4, 12))
                .joinToString("-") { wordList[random.nextInt(wordList.size)] }
        }

        /** Reads one frame: a type byte, a 4-byte big-endian length and the body. Null at end of stream. */
        @Throws(IOException::class, TransferException::class)
        @JvmStatic
        fun readFrame(input: BufferedInputStream, maxLength: Int): Pair<Int, ByteArray>? {
            // A -1 on the first byte is a clean end of stream and yields null; running out of data
            // anywhere later throws "truncated" instead.
            val type = input.read()
            if (type < 0) return null
            val header = ByteArray(4)
            var off = 0
            // read may return fewer bytes than asked, so both the header and the body are filled
            // in a loop.
            while (off < 4) {
                val n = input.read(header, off, 4 - off)
                if (n < 0) throw TransferException("truncated")
                off += n
            }
            // Each byte is masked to 0..255 before shifting; bytes 00 01 00 00 give 65536.
            val length = (header[0].toInt() and 0xff shl 24) or
                (header[1].toInt() and 0xff shl 16) or
                (header[2].toInt() and 0xff shl 8) or
                (header[3].toInt() and 0xff)
            // A length with the top bit set decodes as negative and is rejected here together with
            // anything above maxLength, before the body buffer is allocated.
            if (length < 0 || length > maxLength) throw TransferException("frame too large")
            val body = ByteArray(length)
            off = 0
            while (off < length) {
                val n = input.read(body, off, length - off)
                if (n < 0) throw TransferException("truncated")
                off += n
            }
            return Pair(type, body)
        }

        @Throws(IOException::class)
        @JvmStatic
        fun writeStanza(
            out: BufferedOutputStream,
            index: Int,
            body: ByteArray
        ) {
            // Writes the layout readFrame expects: index as the type byte, then the body length as
            // four big-endian bytes; write(Int) keeps only the low eight bits, so the shifts alone
            // select each byte, e.g. size 300 gives 00 00 01 2C.
            out.write(index)
            out.write(body.size ushr 24)
            out.write(body.size ushr 16)
            out.write(body.size ushr 8)
            out.write(body.size)
            out.write(body)
        }

        @Throws(IOException::class)
        @JvmStatic
        fun buildHello(senderName: String, token: String): ByteArray {
            // The name is cut to its first 200 bytes, and name and token each get a two-byte
            // big-endian length prefix; readTransfer reads this same layout, checks the two
            // leading bytes and skips the name.
            var name = senderName.toByteArray(Charsets.UTF_8)
            if (name.size > 200) {
                name = name.copyOf(200)
            }
            val tokenBytes = token.toByteArray(Charsets.UTF_8)
            val out = ByteArrayOutputStream()
            out.write(1) // protocol version
            out.write(1) // age transfer
            out.write(name.size shr 8)
            out.write(name.size and 0xff)
            out.write(name)
            out.write(tokenBytes.size shr 8)
            out.write(tokenBytes.size and 0xff)
            out.write(tokenBytes)
            return out.toByteArray()
        }

        /**
         * Accepts senders on [server] until one transfer has completed. The socket's own timeout
         * only fires while no sender is connected; it is restored afterwards.
         */
        @JvmStatic
        fun receiveTransfer(server: ServerSocket, token: ByteArray, listener: TransferListener) {
            // TransferServer receives the accepted sockets; this loop only accepts and polls the
            // server for a result or a failure.
            val receiver = TransferServer(token, listener)
            val timeout = server.soTimeout.toLong()
            try {
                // A soTimeout of zero means wait forever, so the deadline becomes Long.MAX_VALUE;
                // otherwise it is the original timeout from now.
                var deadline = if (timeout > 0L) System.currentTimeMillis() + timeout else Long.MAX_VALUE
                while (true) {
                    val result = receiver.result
                    if (result == null) {
                        // A failure recorded by the server ends the loop by throwing, but only
                        // while no result has arrived.
                        receiver.failure?.let { throw it }
                    }
                    if (result != null) break
                    val now = System.currentTimeMillis()
                    if (now >= deadline) {
                        // At the deadline the wait is extended as long as any connection is still
                        // open; only an idle server times out.
                        val pending = synchronized(receiver.lock) { receiver.connections.size }
                        if (pending == 0) throw SocketTimeoutException("no transfer arrived")
                        deadline = now + timeout
                    }
                    // accept in short slices so a finished transfer is noticed quickly
                    server.soTimeout = minOf(200L, deadline - now).coerceAtLeast(1L).toInt()
                    // With a deadline 50 ms away the accept waits 50 ms instead of 200;
                    // coerceAtLeast keeps the value from reaching 0, which would make accept wait
                    // without limit.
                    val client = try {
                        server.accept()
                    } catch (_: SocketTimeoutException) {
                        continue
                    }
                    // Each new connection restarts the idle deadline when a timeout is configured.
                    if (timeout > 0L) deadline = System.currentTimeMillis() + timeout
                    receiver.accept(client)
                }
            } catch (e: Throwable) {
                // On any failure the server is closed and the original timeout is put back before
                // the error is rethrown; a failure while restoring is ignored so it cannot replace
                // the first error.
                receiver.close()
                try {
                    server.soTimeout = timeout.toInt()
                } catch (_: Throwable) {
                }
                throw e
            }
            receiver.close()
            server.soTimeout = timeout.toInt()
        }

        /** Reads one transfer: HELLO with the token, FILE_BEGIN with the size, data frames, the checksum and DONE. */
        fun readTransfer(input: BufferedInputStream, token: ByteArray, callback: TransferCallback): ByteArray {
            // HELLO is limited to 4096 bytes; u8 and take advance through its body with bounds
            // checks, so a short body throws "HELLO truncated" instead of an index error.
            val hello = readFrame(input, 4096) ?: throw TransferException("no HELLO")
            if (hello.first != 1) throw TransferException("expected HELLO")
            val body = hello.second
            var pos = 0

            fun u8(): Int {
                val at = pos
                if (at >= body.size) throw TransferException("HELLO truncated")
                pos = at + 1
                return body[at].toInt() and 0xff
            }

            fun take(count: Int): ByteArray {
                val start = pos
                val end = start + count
                if (end > body.size) throw TransferException("HELLO truncated")
                val part = body.copyOfRange(start, end)
                pos += count
                return part
            }

            // Any version from 1 upward is accepted, but the transfer type must be exactly 1.
            if (u8() < 1) throw TransferException("bad HELLO version")
            if (u8() != 1) throw TransferException("not an age transfer")
            take(u8() shl 8 or u8()) // sender name
            val presented = String(take(u8() shl 8 or u8()), Charsets.UTF_8)
            // The presented token text is compared with the expected token written as lowercase
            // hex, two digits per byte, so bytes 0A FF must arrive as "0aff";
            // MessageDigest.isEqual compares in time independent of where the bytes differ.
            val presentedBytes = presented.toByteArray(Charsets.US_ASCII)
            val expectedBytes = token.joinToString("") { "%02x".format(it) }.toByteArray(Charsets.US_ASCII)
            if (!MessageDigest.isEqual(presentedBytes, expectedBytes)) {
                throw TransferException("wrong token", TransferErrorType.WRONG_TOKEN)
            }
            // The callback hears about the accepted token before any file data is read.
            callback.onTokenAccepted()

            // FILE_BEGIN is type 3 and must carry exactly eight bytes, read as a big-endian size;
            // any other type or body length falls through to the final "expected FILE_BEGIN".
            val begin = readFrame(input, 64) ?: throw TransferException("no FILE_BEGIN")
            if (begin.first == 3) {
                val sizeBytes = begin.second
                if (sizeBytes.size == 8) {
                    var size = 0L
                    for (b in sizeBytes) {
                        size = size shl 8 or (b.toLong() and 0xffL)
                    }
                    // Sizes are capped at 16 MiB (16777216 bytes), which also keeps the size
                    // within the Int used to presize the buffer.
                    if (size < 0L || size > 16777216L) {
                        throw TransferException("transfer too large", TransferErrorType.TOO_LARGE)
                    }
                    val data = ByteArrayOutputStream(size.toInt())
                    while (true) {
                        val frame = readFrame(input, 65536) ?: throw TransferException("truncated")
                        val payload = frame.second
                        when (frame.first) {
                            // Type 4 is a data frame of at most 64 KiB; data past the announced
                            // size is rejected as soon as it arrives.
                            4 -> {
                                if (data.size() + payload.size > size) {
                                    throw TransferException("too much data")
                                }
                                data.write(payload)
                            }
                            // Type 5 ends the data: the received length must equal the announced
                            // size and the frame body must equal the SHA-256 of all data, after
                            // which a type 7 frame is required before the bytes are returned.
                            5 -> {
                                val bytes = data.toByteArray()
                                if (bytes.size.toLong() != size) throw TransferException("size mismatch")
                                val digest = MessageDigest.getInstance("SHA-256").digest(bytes)
                                if (!MessageDigest.isEqual(digest, payload)) {
                                    throw TransferException("checksum mismatch")
                                }
                                val done = readFrame(input, 16) ?: throw TransferException("no DONE")
                                if (done.first != 7) throw TransferException("expected DONE")
                                return bytes
                            }
                            else -> throw TransferException("unexpected frame")
                        }
                    }
                }
            }
            throw TransferException("expected FILE_BEGIN")
        }

        @Throws(NoMatchingIdentityException::class, CryptoOperationException::class)
        @JvmStatic
        fun decryptToBytes(data: ByteArray, identities: List<Any?>): ByteArray {
            // An empty identity list fails before AgeCore is called; a NoMatchingIdentityException
            // from AgeCore is rethrown as a new instance, and every other exception is wrapped as
            // DECRYPT_FAILED.
            val list = identities
            if (list.isEmpty()) throw NoMatchingIdentityException()
            return try {
                AgeCore.decrypt(data, list).second as ByteArray
            } catch (_: NoMatchingIdentityException) {
                throw NoMatchingIdentityException()
            } catch (e: Exception) {
                throw CryptoOperationException(AgeError.DECRYPT_FAILED, e)
            }
        }

        @JvmStatic
        fun decryptPassphraseBytes(passphrase: String, data: ByteArray): ByteArray {
            // The header is parsed only to learn the work factor; if it cannot be parsed the
            // memory check is skipped and AgeCore reports the problem.
            var work: Int? = null
            val header = try {
                HeaderParser.parse(data)
            } catch (_: Exception) {
                null
            }
            if (header != null) {
                work = selectScryptWorkFactor(header.stanzas)
            }
            if (work != null && !hasMemoryFor(work)) {
                // Needed bytes here are 1024 × 2^work, the figure hasMemoryFor tests before adding
                // its reserve; decryption paths pass true as the last argument, resolveRecipients
                // passes false.
                throw WorkFactorMemoryException(work, 1024L * (1 shl work), freeMemory(), true)
            }
            return try {
                val list = listOf(ScryptIdentity(passphrase))
                AgeCore.decrypt(data, list).second as ByteArray
            } catch (_: NoMatchingIdentityException) {
                // With a single ScryptIdentity, no matching identity means the passphrase opened
                // no stanza, reported as DecryptionException.
                throw DecryptionException()
            } catch (e: Exception) {
                throw CryptoOperationException(AgeError.DECRYPT_FAILED, e)
            }
        }

        @JvmStatic
        fun encryptToBytes(
            plaintext: ByteArray,
            recipients: List<Any?>,
            passphrase: String?,
            armor: Boolean,
            workFactor: Int
        ): ByteArray {
            // Errors from resolveRecipients propagate as they are; only failures inside
            // AgeCore.encrypt are wrapped as ENCRYPT_FAILED.
            val effective = resolveRecipients(recipients, passphrase, workFactor)
            val out = try {
                AgeCore.encrypt(plaintext, effective)
            } catch (e: Exception) {
                throw CryptoOperationException(AgeError.ENCRYPT_FAILED, e)
            }
            return if (armor) armor(out) else out
        }

        private fun armor(binary: ByteArray): ByteArray {
            // Base64 text is wrapped at 64 characters between BEGIN and END lines, each ending in
            // a newline; 100 input bytes give 136 characters, split into lines of 64, 64 and 8.
            val b64 = Base64.getEncoder().encodeToString(binary)
            val sb = StringBuilder("-----BEGIN AGE ENCRYPTED FILE-----\n")
            var i = 0
            while (i < b64.length) {
                sb.append(b64, i, minOf(i + 64, b64.length)).append('\n')
                i += 64
            }
            sb.append("-----END AGE ENCRYPTED FILE-----\n")
            return sb.toString().toByteArray()
        }

        @Throws(WorkFactorMemoryException::class, CryptoOperationException::class)
        fun resolveRecipients(
            recipients: List<Any?>,
            passphrase: String?,
            workFactor: Int
        ): List<Any?> {
            // An empty passphrase counts as none, and exactly one of passphrase or recipients must
            // be given; neither gives NO_RECIPIENTS, both give PASSPHRASE_WITH_RECIPIENTS.
            val usePass = !passphrase.isNullOrEmpty()
            if (!usePass && recipients.isEmpty()) {
                throw CryptoOperationException(AgeError.NO_RECIPIENTS)
            }
            if (usePass && recipients.isNotEmpty()) {
                throw CryptoOperationException(AgeError.PASSPHRASE_WITH_RECIPIENTS)
            }
            // Key recipients pass through AgeCore.checkLabels and the same list is returned.
            if (!usePass) return recipients.also { AgeCore.checkLabels(it) }
            val clamped = workFactor.coerceIn(SCRYPT_MIN_WORK_FACTOR, SCRYPT_MAX_WORK_FACTOR)
            // The memory check uses the clamped factor, so a request for 25 is refused only when
            // factor 20 (1 GiB plus the reserve) does not fit.
            if (!hasMemoryFor(clamped)) {
                throw WorkFactorMemoryException(clamped, (1 shl clamped) * 1024L, freeMemory(), false)
            }
            return listOf(ScryptRecipient(Objects.requireNonNull(passphrase), clamped))
        }

        /** Tells whether the stream starts like an armored file, without consuming what was peeked. */
        @Throws(IOException::class)
        @JvmStatic
        fun detectArmor(input: InputStream): Pair<Boolean, PushbackInputStream> {
            // The pushback buffer is exactly as large as the peek, so every byte read here can be
            // unread; callers must continue reading from the returned stream, not from input.
            val pushback = PushbackInputStream(input, 64)
            val head = ByteArray(64)
            var filled = 0
            while (filled < 64) {
                val n = pushback.read(head, filled, 64 - filled)
                if (n < 0) break
                filled += n
            }
            if (filled > 0) {
                pushback.unread(head, 0, filled)
            }
            // Leading whitespace is ignored before matching the 34-character marker.
            val prefix = String(head.copyOfRange(0, filled), Charsets.US_ASCII).trimStart()
            var armored = false
            if (prefix.length >= 34) {
                armored = prefix.startsWith("-----BEGIN AGE ENCRYPTED FILE-----")
            } else if (prefix.isNotEmpty() && "-----BEGIN AGE ENCRYPTED FILE-----".startsWith(prefix)) {
                armored = true
            }
            return Pair(armored, pushback)
        }

        /** Returns the binary form of armored input; anything else comes back unchanged. */
        @JvmStatic
        fun dearmor(bytes: ByteArray): ByteArray {
            // Decoding as UTF-8 replaces invalid bytes instead of failing, so binary input simply
            // fails the prefix test.
            val armored = try {
                String(bytes, Charsets.UTF_8).trimStart().startsWith("-----BEGIN AGE ENCRYPTED FILE-----")
            } catch (_: Exception) {
                false
            }
            if (armored) {
                try {
                    val text = String(bytes, Charsets.UTF_8)
                    val out = ByteArrayOutputStream()
                    // Every line, including the BEGIN and END lines and any trailing empty line,
                    // goes to ArmorLineDecoder, and finish runs after the last one; a failure in
                    // either is reported as ARMOR_UNREADABLE.
                    val decoder = ArmorLineDecoder(9)
                    for (line in text.split('\n')) {
                        decoder.feed(line, out)
                    }
                    decoder.finish()
                    return out.toByteArray()
                } catch (e: Exception) {
                    throw CryptoOperationException(AgeError.ARMOR_UNREADABLE, e)
                }
            }
            // Input that does not start with the marker is returned as the same array, not a copy.
            return bytes
        }

        /**
         * Buffers the input and refuses it up front when its scrypt stanza needs more memory
         * than is free.
         */
        @Throws(IOException::class, WorkFactorMemoryException::class)
        fun bufferArmoredInput(input: InputStream): BufferedInputStream {
            // The mark lets the header be read and then rewound, so the caller receives the stream
            // at its start; the header has to fit within the 1 MiB mark limit for reset to work.
            val buffered = BufferedInputStream(input)
            buffered.mark(1048576)
            var work: Int? = null
            try {
                work = selectScryptWorkFactor(HeaderParser.parse(AgeCore.readHeader(buffered)).stanzas)
            } catch (_: Exception) {
                // an unreadable header is left for the decryptor to report
            }
            // reset runs even when the header could not be parsed, so the decryptor sees the whole
            // input either way.
            buffered.reset()
            if (work != null && !hasMemoryFor(work)) {
                throw WorkFactorMemoryException(work, 1024L * (1 shl work), freeMemory(), true)
            }
            return buffered
        }

        @Throws(IOException::class, StreamException::class, CipherException::class)
        fun encryptStream(fileKey: ByteArray, src: InputStream, dst: OutputStream) {
            // Hkdf.derive gets the file key, this fresh nonce and the payload label; the nonce
            // itself is written in clear ahead of the chunks.
            val nonce = ByteArray(STREAM_NONCE_SIZE).also { SecureRandom().nextBytes(it) }
            check(nonce.size == STREAM_NONCE_SIZE) { "payload nonce must be 16 bytes" }
            val payloadKey = Hkdf.derive(fileKey, nonce, LABEL_PAYLOAD.toByteArray())
            dst.write(nonce)

            // a chunk is sealed once the next read shows whether it is the last one
            var current = readUpTo(src, STREAM_CHUNK_BODY)
            var counter = 0L
            while (true) {
                // Example: 100 KiB of input gives chunk 0 with 64 KiB, not last, and chunk 1 with
                // 36 KiB, last; exactly 64 KiB gives one full last chunk, and empty input gives
                // one empty last chunk holding only the 16-byte tag.
                val next = readUpTo(src, STREAM_CHUNK_BODY)
                val isLast = next.isEmpty()
                dst.write(chachaEncrypt(payloadKey, chunkNonce(counter, isLast), current))
                counter++
                if (isLast) break
                current = next
            }
        }

        @Throws(IOException::class, StreamException::class)
        fun decryptChunk(
            key: ByteArray,
            index: Long,
            isLast: Boolean,
            body: ByteArray,
            out: PlaintextOutputStream
        ) {
            // Every chunk carries at least the 16-byte tag, so a shorter body is rejected before
            // decryption.
            if (body.size < 16) {
                throw StreamException(
                    "chunk $index too short for 16B tag (got ${body.size})")
            }
            // The nonce must be rebuilt with the index and last flag the writer used; a chunk
            // presented at the wrong position or with the wrong flag fails authentication.
            val nonce = chunkNonce(index, isLast)
            val plain = try {
                chachaDecrypt(key, nonce, body)
            } catch (e: Exception) {
                throw StreamException(
                    "chunk $index authentication failed (isLast=$isLast)", e, StreamError.AUTH_FAILED
                )
            }
            // The final-chunk rule is applied after authentication, and plaintext is written only
            // when both checks pass.
            checkFinalChunk(index, isLast, plain)
            out.write(plain)
        }

        fun currentPolicy(): LockPolicy {
            // Any exception from the supplier, including a result that is not a LockPolicy, yields
            // LockPolicy.DEFAULT.
            return runCatching { modePolicy.get() as LockPolicy }.getOrDefault(LockPolicy.DEFAULT)
        }

        @Throws(StreamException::class)
        fun checkFinalChunk(index: Long, isLast: Boolean, plain: ByteArray) {
            // An empty last chunk is allowed only as chunk 0, the case encryptStream produces for
            // empty input; a full chunk followed by an empty last one is refused.
            if (isLast && index > 0 && plain.isEmpty()) {
                throw StreamException(
                    "final chunk $index is empty (non-canonical STREAM encoding)")
            }
        }

        @Throws(CipherException::class)
        @JvmStatic
        fun chachaEncrypt(key: ByteArray, nonce: ByteArray, pt: ByteArray): ByteArray {
            // Fixed to a 32-byte key, 12-byte nonce, 128-bit tag and no associated data; the
            // result is the ciphertext followed by the tag, 16 bytes longer than pt.
            require(key.size == 32) { "key must be 32 bytes, got ${key.size}" }
            require(nonce.size == 12) { "nonce must be 12 bytes, got ${nonce.size}" }

            val ch = ChaCha20Poly1305()
            ch.init(true, AEADParameters(KeyParameter(key), 128, nonce, ByteArray(0)))
            val out = ByteArray(ch.getOutputSize(pt.size))
            val n = ch.processBytes(pt, 0, pt.size, out, 0)
            val tail = try {
                ch.doFinal(out, n)
            } catch (e: Exception) {
                throw CipherException("ChaCha20-Poly1305 encrypt failed", e)
            }
            return out.copyOf(n + tail)
        }

        @Throws(CipherException::class)
        @JvmStatic
        fun chachaDecrypt(
            key: ByteArray,
            nonce: ByteArray,
            ct: ByteArray
        ): ByteArray {
            require(key.size == 32) { "key must be 32 bytes, got ${key.size}" }
            require(nonce.size == 12) { "nonce must be 12 bytes, got ${nonce.size}" }
            check(ct.size >= 16) { "ciphertext too short for tag" }
            // Mirrors chachaEncrypt; doFinal checks the tag and throws when it does not match, so
            // no plaintext is returned for a tampered chunk.
            val ch = ChaCha20Poly1305()
            ch.init(false, AEADParameters(KeyParameter(key), 128, nonce, ByteArray(0)))
            val out = ByteArray(ch.getOutputSize(ct.size))
            val n = ch.processBytes(ct, 0, ct.size, out, 0)
            val tail = try {
                ch.doFinal(out, n)
            } catch (e: Exception) {
                throw CipherException("ChaCha20-Poly1305 decrypt/auth failed", e)
            }
            return out.copyOf(n + tail)
        }

        @Throws(IOException::class)
        fun deriveSha512(label: String, transcript: ByteArray): ByteArray {
            // Returns whatever SshSignature.signedData builds from the label, the hash name sha512
            // and the transcript.
            return SshSignature.signedData(label, "sha512", transcript)
        }

        /** Big-endian value in exactly 32 bytes, dropping a sign byte or left-padding with zeros. */
        fun toFixed32(value: BigInteger): ByteArray {
            // A 32-byte value whose top bit is set arrives as 33 bytes with a leading zero, which
            // is dropped; 5 becomes 31 zero bytes then 05; any other longer array keeps only its
            // last 32 bytes.
            val raw = value.toByteArray()
            return when {
                raw.size == 32 -> raw
                raw.size == 33 && raw[0].toInt() == 0 -> raw.copyOfRange(1, raw.size)
                raw.size > 32 -> raw.copyOfRange(raw.size - 32, raw.size)
                else -> ByteArray(32).also { System.arraycopy(raw, 0, it, 32 - raw.size, raw.size) }
            }
        }

        // 11-byte big-endian counter followed by the last-chunk flag
        @Throws(StreamException::class)
        fun chunkNonce(counter: Long, isLast: Boolean): ByteArray {
            // Example: counter 1 on the last chunk gives ten zero bytes, 01, then 01; the same
            // counter mid-stream ends in 00.
            val n = ByteArray(12)
            var c = counter
            for (i in 10 downTo 0) {
                n[i] = ((c and 0xFF).toInt()).toByte()
                c = c ushr 8
            }
            if (c != 0L) throw StreamException(
                    "chunk counter overflowed 11 bytes")
            n[11] = if (isLast) 1 else 0
            return n
        }

        @Throws(IOException::class)
        fun readUpTo(src: InputStream, limit: Int): ByteArray {
            // Reads until the limit is reached or the stream ends; a full buffer is returned as
            // is, a partial one is trimmed, and end of stream gives an empty array.
            val buf = ByteArray(limit)
            var filled = 0
            while (filled < limit) {
                val n = src.read(buf, filled, limit - filled)
                if (n < 0) break
                filled += n
            }
            return if (filled == buf.size) buf else buf.copyOf(filled)
        }

        /** Wraps a DER ECDSA P-256 signature into an armored SSH signature and verifies it before returning. */
        @Throws(IOException::class, SshFormatException::class, SignFailedException::class)
        fun signEcdsaP256(
            publicKey: ECPublicKey,
            signature: ByteArray,
            message: ByteArray,
            namespace: String
        ): String {
            // The public key is encoded as an uncompressed point, and the DER signature is split
            // into its two integers, which enter the SSH blob as two mpints inside one string
            // after the key type name.
            val pubBlob = encodePublicKey(publicKey)
            val (raw: BigInteger, s: BigInteger) = EcdsaDer.decode(signature)
            val keyBlob = SshSignature.encodeP256PublicKey(pubBlob)
            val blob = ByteArrayOutputStream().apply {
                    SshStrings.write(this, "ecdsa-sha2-nistp256".toByteArray(Charsets.US_ASCII))
                    val rs = ByteArrayOutputStream()
                    SshMpints.write(rs, raw)
                    SshMpints.write(rs, s)
                    SshStrings.write(this, rs.toByteArray())
                }.toByteArray()
            // The armored result is checked against the message under the same namespace before it
            // is returned; a mismatch throws SignFailedException carrying the verifier's reason.
            val armored = SshSignature.armor(SshSignature.encode(keyBlob, namespace, "sha512", blob))
            val armoredBytes = armored.toByteArray(Charsets.US_ASCII)
            val result = SshSignatureVerifier.verify(armoredBytes, namespace, true) { message }
            if (!result.valid) throw SignFailedException(
                    "ecdsa P-256 signature failed self-verification after assembly; " +
                    "check the raw signature and public key material " +
                    "(${result.reason})")

            return armored
        }

        @Throws(NoMatchingIdentityException::class, CryptoOperationException::class)
        fun decryptWithIdentities(
            source: SourceInputStream,
            isArmored: Boolean,
            identities: ArrayList<Any?>,
            out: PlaintextOutputStream
        ) {
            // Armored input is unwrapped by ArmorInputStream before AgeCore reads it; exceptions
            // are mapped as in decryptToBytes.
            if (identities.isEmpty()) throw NoMatchingIdentityException()
            try {
                AgeCore.decryptStream(
                    if (isArmored) ArmorInputStream(source) else source, identities, out)
            } catch (_: NoMatchingIdentityException) {
                throw NoMatchingIdentityException()
            } catch (e: Exception) {
                throw CryptoOperationException(AgeError.DECRYPT_FAILED, e)
            }
        }

        @Throws(IOException::class, DecryptionException::class, WorkFactorMemoryException::class, CryptoOperationException::class)
        fun decryptWithPassphrase(
            source: SourceInputStream,
            isArmored: Boolean,
            passphrase: String,
            out: PlaintextOutputStream
        ) {
            // bufferArmoredInput runs outside the try, so its IOException or
            // WorkFactorMemoryException reaches the caller unwrapped, before any scrypt work
            // starts.
            val input = bufferArmoredInput(if (isArmored) ArmorInputStream(source) else source)
            try {
                AgeCore.decryptStream(
                        input, listOf(
                        ScryptIdentity(passphrase)), out)
            } catch (_: NoMatchingIdentityException) {
                // As in decryptPassphraseBytes, no matching identity is reported as
                // DecryptionException.
                throw DecryptionException()
            } catch (e: Exception) {
                throw CryptoOperationException(AgeError.DECRYPT_FAILED, e)
            }
        }

        /** Uncompressed SEC1 point: 0x04 followed by the 32-byte X and Y coordinates. */
        @JvmStatic
        fun encodePublicKey(pub: ECPublicKey): ByteArray {
            val xBytes = toFixed32(pub.w.affineX)
            val yBytes = toFixed32(pub.w.affineY)
            // 65 bytes: the 0x04 prefix, X at offsets 1..32 and Y at 33..64.
            val out = ByteArray(65)
            out[0] = 0x04
            System.arraycopy(xBytes, 0, out, 1, 32)
            System.arraycopy(yBytes, 0, out, 33, 32)
            return out
        }

        /**
         * DEFAULT accepts strong biometrics, plus device credential from API 30; BIOMETRIC_ONLY
         * needs strong biometrics and a key that BiometricKeyCheck reports VALID; any other policy
         * cannot authenticate.
         */
        @JvmStatic
        fun canAuthenticate(activity: FragmentActivity): Boolean {
            return when (currentPolicy()) {
                LockPolicy.DEFAULT -> BiometricManager.from(activity).canAuthenticate(
                    if (Build.VERSION.SDK_INT >= 30) Authenticators.BIOMETRIC_STRONG or Authenticators.DEVICE_CREDENTIAL
                    else Authenticators.BIOMETRIC_STRONG
                ) == BiometricManager.BIOMETRIC_SUCCESS
                LockPolicy.BIOMETRIC_ONLY ->
                    BiometricManager.from(activity).canAuthenticate(Authenticators.BIOMETRIC_STRONG) ==
                        BiometricManager.BIOMETRIC_SUCCESS && BiometricKeyCheck.state() == KeyState.VALID
                else -> false
            }
        }
    }

    /**
     * credentialOnly wins over biometricOnly; with neither, API 30 and above allow strong
     * biometrics or device credential, older versions strong biometrics only.
     * BiometricAuthCallback resumes the continuation, and authenticateBiometricOnly casts that
     * value to Cipher.
     */
    suspend fun promptWithCrypto(
        activity: FragmentActivity,
        title: String,
        subtitle: String?,
        crypto: BiometricPrompt.CryptoObject,
        credentialOnly: Boolean = false,
        biometricOnly: Boolean = false
    ): Any? = suspendCancellableCoroutine<Any?> { continuation ->
        val authenticators = if (credentialOnly) {
            Authenticators.DEVICE_CREDENTIAL
        } else if (!biometricOnly && Build.VERSION.SDK_INT >= 30) {
            Authenticators.BIOMETRIC_STRONG or Authenticators.DEVICE_CREDENTIAL
        } else {
            Authenticators.BIOMETRIC_STRONG
        }
        val executor = ContextCompat.getMainExecutor(activity)
        val prompt = BiometricPrompt(activity, executor, BiometricAuthCallback(continuation, 0))
        val builder = BiometricPrompt.PromptInfo.Builder()
            .setTitle(title)
            .setAllowedAuthenticators(authenticators)
        if (subtitle != null) {
            builder.setSubtitle(subtitle)
        }
        // The cancel button is set only when device credential is not allowed, because
        // BiometricPrompt rejects a negative button alongside device credential and requires one
        // without it.
        if ((authenticators and Authenticators.DEVICE_CREDENTIAL) == 0) {
            builder.setNegativeButtonText(activity.getString(R.string.action_cancel))
        }
        prompt.authenticate(builder.build(), crypto)
    }

    suspend fun authenticate(activity: FragmentActivity, title: String, subtitle: String?): Boolean {
        // The BIOMETRIC_ONLY policy goes through the keystore-bound path; other policies use a
        // plain prompt with no CryptoObject.
        if (currentPolicy() === LockPolicy.BIOMETRIC_ONLY) {
            authenticateBiometricOnly(activity, title, subtitle)
        } else {
            suspendCancellableCoroutine<Any?> { continuation ->
                val executor = ContextCompat.getMainExecutor(activity)
                val prompt = BiometricPrompt(activity, executor, BiometricAuthCallback(continuation, 2))
                val builder = BiometricPrompt.PromptInfo.Builder().setTitle(title)
                val sdk = Build.VERSION.SDK_INT
                builder.setAllowedAuthenticators(
                    if (sdk >= 30) Authenticators.BIOMETRIC_STRONG or Authenticators.DEVICE_CREDENTIAL
                    else Authenticators.BIOMETRIC_STRONG
                )
                if (subtitle != null) {
                    builder.setSubtitle(subtitle)
                }
                // Below API 30 only biometrics are allowed, so the prompt needs its cancel button
                // there.
                if (sdk < 30) {
                    builder.setNegativeButtonText(activity.getString(R.string.action_cancel))
                }
                prompt.authenticate(builder.build())
            }
        }
        // Reached only when the chosen path completes without throwing; coerceAtLeast keeps the
        // recorded time above the initial 0, and the method never returns false.
        lastBiometricTime =
            SystemClock.elapsedRealtime().coerceAtLeast(1L)
        return true
    }

    suspend fun authenticateBiometricOnly(
        activity: FragmentActivity,
        title: String,
        subtitle: String?
    ) {
        // Checked first, so a device without usable strong biometrics gets code -11 before the
        // keystore is touched.
        if (BiometricManager.from(activity).canAuthenticate(Authenticators.BIOMETRIC_STRONG) !=
            BiometricManager.BIOMETRIC_SUCCESS
        ) {
            throw BiometricException(activity.getString(R.string.security_biometric_unavailable), -11)
        }

        // The cipher is initialized for encryption with the stored AES key before the prompt; a
        // missing entry, a key that fails to load or a failed init all surface as code -10.
        val cipher = try {
            val instance = Cipher.getInstance("AES/GCM/NoPadding")
            val ks = KeyStore.getInstance("AndroidKeyStore")
            ks.load(null)
            val secretEntry = ks.getEntry(
                    "com.velnovia.app.vault.master.biometriconly", null) as? KeyStore.SecretKeyEntry
                ?: throw MissingKeyException(
                        "com.velnovia.app.vault.master.biometriconly")
            instance.init(Cipher.ENCRYPT_MODE, secretEntry.secretKey)
            instance
        } catch (_: Exception) {
            throw BiometricException(activity.getString(R.string.security_biometric_changed), -10)
        }

        // The prompt unlocks this cipher, and the value the callback resumes with is cast back to
        // Cipher.
        val unlocked = promptWithCrypto(
            activity, title, subtitle, BiometricPrompt.CryptoObject(cipher), biometricOnly = true
        ) as Cipher
        // encrypting a throwaway block proves the key still works after authentication
        try {
            // A failed probe is reported with code -10, the same as a key that could not be
            // initialized.
            val probe = unlocked.doFinal(ByteArray(16))
            probe.fill(0)
        } catch (_: Exception) {
            throw BiometricException(activity.getString(R.string.security_biometric_changed), -10)
        }
    }
}
