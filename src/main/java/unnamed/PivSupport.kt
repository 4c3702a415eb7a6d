package unnamed

import android.app.Activity
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.TagLostException
import android.nfc.tech.IsoDep
import androidx.compose.runtime.mutableStateOf
import com.velnovia.app.R
import com.velnovia.app.vault.StoredIdentity
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.concurrent.LinkedBlockingQueue

/**
 * An age-plugin-yubikey identity stub (AGE-PLUGIN-YUBIKEY-1…): the YubiKey's serial, the PIV slot
 * and the 4-byte tag (first bytes of the SHA-256 of the slot's compressed P-256 key).
 */
class YubikeyStub(@JvmField val serial: Long, @JvmField val slot: Int, @JvmField val tag: ByteArray) {
    /**
     * 9 bytes: the low 32 bits of serial in big-endian order, the slot, then the 4-byte tag. For
     * example, serial 0x01020304 in slot 0x9E gives 01 02 03 04 9E followed by the tag.
     */
    fun encode(): ByteArray = ByteArrays.concat(
        byteArrayOf((serial shr 24).toByte(), (serial shr 16).toByte(), (serial shr 8).toByte(), serial.toByte(), slot.toByte()), tag
    )

    /** Whether [compressed] (a 33-byte SEC1 point) is this stub's key. */
    fun matches(compressed: ByteArray): Boolean = tagOf(compressed).contentEquals(tag)

    companion object {
        // Only the first 4 of the digest's 32 bytes are kept.
        @JvmStatic
        fun tagOf(compressed: ByteArray): ByteArray = MessageDigest.getInstance("SHA-256").digest(compressed).copyOf(4)
    }
}

object YubikeyStubParser {
    @JvmStatic
    fun decode(bytes: ByteArray): YubikeyStub {
        // Exactly 9 bytes, the layout that encode writes.
        if (bytes.size != 9) throw IllegalArgumentException("a YubiKey identity stub is 9 bytes, got ${bytes.size}")
        // Masking with 0xff stops sign extension, so byte 0x80 reads as 128, not -128.
        val serial = ((bytes[0].toLong() and 0xff) shl 24) or ((bytes[1].toLong() and 0xff) shl 16) or
            ((bytes[2].toLong() and 0xff) shl 8) or (bytes[3].toLong() and 0xff)
        return YubikeyStub(serial, bytes[4].toInt() and 0xff, bytes.copyOfRange(5, 9))
    }
}

enum class PinPolicy { UNKNOWN, REQUIRED, NOT_REQUIRED }

/** A slot's touch policy, read from the key's PIV metadata. */
enum class TouchPolicy { UNKNOWN, NEVER, ALWAYS, CACHED }

/** IdentityParser's result: the stub, the recipient that matches it (if the text had one), the PIN policy. */
class ParsedIdentity(@JvmField val identity: YubikeyStub, @JvmField val matchingRecipient: ByteArray?, @JvmField val pinPolicy: PinPolicy)

/** A pair of results: (data, status word) from the card, or (key, touch policy) from a slot read. */
class Response(@JvmField val bytes: Any?, @JvmField val code: Any?)

/** An open ISO-DEP connection to a YubiKey with the PIV applet selected. */
class CardSession(private val isoDep: IsoDep) {
    /**
     * Only tag loss is mapped here. Other IOExceptions reach requestTap, which also reports them
     * as MOVED_AWAY.
     */
    fun exchange(apdu: ByteArray): ByteArray = try {
        isoDep.transceive(apdu)
    } catch (e: TagLostException) {
        throw PivException("The YubiKey moved away.", 0, PivProblem.MOVED_AWAY, null, null, 0)
    }

    /** SELECT of the PIV applet (AID A000000308). */
    fun select() {
        // CLA 0, INS A4 (SELECT), P1 4 selects by AID. Any status other than 9000 means there is
        // no PIV applet.
        val sw = ((BaseContext.transmit(this, ApduCodec.build(0, 0xA4, 4, 0, PIV_AID))).code as Number).toInt()
        if (sw != 0x9000) throw PivException("no PIV applet", sw, PivProblem.NOT_PIV, null, null, 0)
    }

    /** The YubiKey's serial (GET SERIAL). */
    fun serial(): Long {
        // INS F8 is the YubiKey's GET SERIAL. The answer must be exactly 4 bytes with status 9000.
        val answer = BaseContext.transmit(this, BaseContext.buildApdu(0xF8, 0, 0, ByteArray(0), true))
        val data = answer.bytes as ByteArray
        if ((answer.code as Number).toInt() != 0x9000 || data.size != 4) throw PivException("no serial", (answer.code as Number).toInt(), PivProblem.BAD_ANSWER, null, null, 0)
        // Padding to 9 bytes reuses the stub decoder to read the 4 big-endian bytes. The zero slot
        // and tag are discarded.
        return YubikeyStubParser.decode(data + ByteArray(5)).serial
    }

    /** VERIFY of the PIV PIN (padded with 0xFF to 8 bytes); 63Cx and 6983 give the tries left. */
    fun verifyPin(pin: String) {
        val padded = ByteArray(8) { 0xFF.toByte() }
        pin.toByteArray(Charsets.UTF_8).copyInto(padded, 0, 0, minOf(8, pin.length))
        // P2 0x80 addresses the PIV application PIN.
        val sw = (BaseContext.transmit(this, BaseContext.buildApdu(0x20, 0, 0x80, padded, false)).code as Number).toInt()
        when {
            sw == 0x9000 -> return
            // 63Cx means a wrong PIN with x tries left (63C2 gives 2). 6983 means the PIN is
            // blocked, which gives 0 tries.
            sw and 0xfff0 == 0x63C0 -> throw YubiKeyPinException(sw and 0x0f)
            sw == 0x6983 -> throw YubiKeyPinException(0)
            else -> throw PivException("PIN check failed", sw, PivProblem.PIN_CHECK_FAILED, null, null, 0)
        }
    }

    /** GENERAL AUTHENTICATE (ECDH, P-256) with [point] (uncompressed): the x coordinate of the shared point. */
    fun ecdh(slot: Int, point: ByteArray): ByteArray {
        // Template 7C holds an empty 82, which asks for the response, and an 85 carrying the peer
        // point.
        val template = BaseContext.tlv(0x7C, ByteArrays.concat(byteArrayOf(0x82.toByte(), 0), BaseContext.tlv(0x85, point)))
        // P1 0x11 names ECC P-256, and P2 is the slot.
        val answer = BaseContext.transmit(this, BaseContext.buildApdu(0x87, 0x11, slot, template, true))
        val sw = (answer.code as Number).toInt()
        // 6982 means the security status is not satisfied: the slot needs a PIN VERIFY first.
        if (sw == 0x6982) throw PivPinRequiredException()
        if (sw != 0x9000) throw PivException("the YubiKey refused the key agreement", sw, PivProblem.REFUSED, null, null, 0)
        // The secret is the 82 object inside the 7C answer. If either object is missing, the
        // result is BAD_ANSWER.
        return BaseContext.findTlv(0x82, BaseContext.findTlv(0x7C, answer.bytes as ByteArray)
            ?: throw PivException("bad answer", 0, PivProblem.BAD_ANSWER, null, null, 0))
            ?: throw PivException("bad answer", 0, PivProblem.BAD_ANSWER, null, null, 0)
    }

    companion object {
        @JvmField
        val PIV_AID = byteArrayOf(0xA0.toByte(), 0, 0, 3, 8)
    }
}

/** The age piv-p256 recipient (age-plugin-yubikey): ephemeral P-256 ECDH, HKDF-SHA256, ChaCha20-Poly1305. */
class PivP256Recipient(private val compressed: ByteArray) : ParserSource {
    override fun parseBytes(fileKey: ByteArray): Stanza {
        // A fresh ephemeral scalar is drawn for every file key, so each stanza has its own shared
        // secret.
        val scalar = P256Ecc.randomScalar()
        val epk = P256Ecc.multiplyBasePoint(scalar).getEncoded(true)
        val shared = P256Ecc.sharedSecret(P256Ecc.decodePoint(compressed), scalar)
        // The salt is the ephemeral point followed by the recipient point, both compressed (33 +
        // 33 = 66 bytes). YubikeyIdentity.unwrap must build the same salt.
        val key = Hkdf.derive(shared, ByteArrays.concat(epk, compressed), PivCurveConstants.curveNameBytes)
        val body = AgeCodec.chachaEncrypt(key, PivCurveConstants.zeroIv, fileKey)
        // The args are the 4-byte tag, then the 33-byte ephemeral point; unwrap reads them in this
        // order.
        return Stanza("piv-p256", listOf(StanzaCodec.encode(YubikeyStub.tagOf(compressed)), StanzaCodec.encode(epk)), body)
    }
}

/** A YubiKey PIV identity: stanzas for its tag are opened by the key over NFC, through [unwrapper]. */
class YubikeyIdentity(private val stub: YubikeyStub, private val publicKey: ByteArray, private val unwrapper: YubikeyUnwrap) : Identity {
    override fun unwrap(stanza: Stanza): ByteArray? {
        // null means the stanza is not this identity's, which leaves it to the other identities.
        if (stanza.type != "piv-p256" || stanza.args.size != 2) return null
        if (!StanzaCodec.stanzaBodyBytes(stanza.args[0]).contentEquals(stub.tag)) return null
        val epk = StanzaCodec.stanzaBodyBytes(stanza.args[1])
        // The card takes the uncompressed point, but the salt below uses epk exactly as it was
        // sent in the stanza.
        val shared = unwrapper.invoke(P256Ecc.decodePoint(epk).getEncoded(false)) as ByteArray
        val key = Hkdf.derive(shared, ByteArrays.concat(epk, publicKey), PivCurveConstants.curveNameBytes)
        // A tag that matches but fails to authenticate gives null, not an exception.
        return runCatching { AgeCodec.chachaDecrypt(key, PivCurveConstants.zeroIv, stanza.body) }.getOrNull()
    }
}

/**
 * The YubiKey side of a decrypt: asks for a tap (and the PIN), checks the serial, runs the ECDH in
 * the stub's slot; the slot's touch policy read on the way is kept in [slotRef] for the identity [id].
 */
class YubikeyUnwrap(private val slotRef: kotlin.jvm.internal.Ref.ObjectRef<Any?>, private val stub: YubikeyStub, private val id: String) : RowLayout {
    override fun invoke(point: Any?): Any? = YubikeyManager.requestTap(R.string.core_yubikey_tap_decrypt, stub, RowLayout { session ->
        session as CardSession
        val secret = session.ecdh(stub.slot, point as ByteArray)
        // If the metadata read fails, the previous touch policy is kept instead of being cleared.
        slotRef.element = runCatching { BaseContext.lookupKind(session, stub.slot).name }.getOrNull() ?: slotRef.element
        secret
    }).also {
        // The touch policy read on the way refreshes the stored identity (MathUtils2).
        YubikeyManager.context?.let { MathUtils2.updateYubikeyIdentity(VaultProvider.get(it), id, YubikeyMetadata(slotRef.element as String?)) }
    }
}

/** What a tap tells about a YubiKey identity's slot. */
class YubikeyMetadata(@JvmField val touchPolicy: String?)

/**
 * Taps of a YubiKey: the worker that needs the key waits in [requestTap] while the app shows
 * [pending] (YubikeyPrompt); the user's PIN and the tag the reader finds come back through it.
 */
object YubikeyManager {
    /**
     * answer receives one item: either a Pair of tag and PIN, or an Exception for the worker to
     * rethrow.
     */
    class TapRequest(@JvmField val message: Int, @JvmField val serial: Long, internal val answer: LinkedBlockingQueue<Any>)

    @JvmField
    val pending = mutableStateOf<TapRequest?>(null)

    /** The app, once a tap was asked for (the vault that identities refresh in). */
    @Volatile
    @JvmField
    var context: android.content.Context? = null

    /** Blocks (off the main thread) until a YubiKey is tapped, then runs [task] on its PIV session. */
    @JvmStatic
    fun requestTap(message: Int, stub: YubikeyStub, task: RowLayout): Any? {
        val request = TapRequest(message, stub.serial, LinkedBlockingQueue())
        // Setting this shows the prompt, and the finally block clears it on every exit.
        pending.value = request
        try {
            // take() blocks with no timeout until submit or cancel puts an answer, so this must
            // not run on the thread that calls them.
            val answer = request.answer.take()
            if (answer is Exception) throw answer
            val (tag, pin) = answer as Pair<Tag, String>
            val isoDep = IsoDep.get(tag) ?: throw PivException("not a smart card", 0, PivProblem.NOT_SMART_CARD, null, null, 0)
            isoDep.use {
                it.connect()
                // Each exchange has 7000 ms for the key to answer.
                it.timeout = 7000
                val session = CardSession(it)
                session.select()
                val serial = session.serial()
                // The serial is checked before VERIFY, so the PIN is never sent to a different
                // YubiKey.
                if (serial != stub.serial) throw PivException("wrong YubiKey", 0, PivProblem.WRONG_YUBIKEY, stub.serial, serial, 0)
                // An empty PIN skips VERIFY. A slot that needs the PIN then fails in ecdh with
                // PivPinRequiredException.
                if (pin.isNotEmpty()) session.verifyPin(pin)
                return task.invoke(session)
            }
        } catch (e: IOException) {
            // Failures while connecting or exchanging are all reported as the key moving away.
            throw PivException("The YubiKey moved away.", 0, PivProblem.MOVED_AWAY, null, null, 0)
        } finally {
            pending.value = null
        }
    }

    /** The user's answer: reader mode on [activity] until a tag comes, which goes to the waiting worker with [pin]. */
    @JvmStatic
    fun submit(activity: Activity, request: TapRequest, pin: String) {
        context = activity.applicationContext
        val adapter = NfcAdapter.getDefaultAdapter(activity)
        val problem = when {
            adapter == null -> PivProblem.NO_NFC
            !adapter.isEnabled -> PivProblem.NFC_OFF
            else -> null
        }
        if (problem != null) {
            // The failure goes through the queue, so the waiting worker is the one that throws it.
            request.answer.put(PivException(problem.name, 0, problem, null, null, 0))
            return
        }
        // Reader mode is turned off on the first tag, so only one answer is ever put on the queue.
        adapter!!.enableReaderMode(activity, { tag ->
            adapter.disableReaderMode(activity)
            request.answer.put(Pair(tag, pin))
        }, NfcAdapter.FLAG_READER_NFC_A or NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK, null)
    }

    @JvmStatic
    fun cancel(request: TapRequest) {
        // requestTap rethrows this in the waiting worker.
        request.answer.put(UserCancelledException())
    }
}
