/*
 * Checks device-to-device transfer of vault contents over loopback, through a fallback file, and
 * when an invite is bad or the pairing has expired. A ReceiveSession plays the receiving phone:
 * PairingSession.start registers it as current, and its inviteCode is what the sending side passes
 * to acceptInvite. That call yields a recipient for buildTransferPayload and a session to send on.
 * On the receiving side, TransferReceiver writes into Compose state holders: decrypted contents,
 * three selection sets, a comparison code and a DoneState. importSelected then reads the same
 * holders to copy the chosen items into the receiving Vault. The order is start, accept, build,
 * send, compare, then import.
 */
package com.velnovia.app.ui.transfer

import android.net.Uri
import android.os.Handler
import com.velnovia.app.ui.files.SafIo
import java.io.File
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateSetOf
import com.velnovia.app.vault.StoredIdentity
import com.velnovia.app.vault.StoredIdentityType
import com.velnovia.app.vault.Vault
import com.velnovia.app.vault.b64e
import com.velnovia.app.vault.toAgeIdentity
import com.velnovia.app.vault.toAgeRecipient
import unnamed.AgeCodec
import com.velnovia.core.recipients.X25519Identity
import java.net.InetAddress
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.DoneState
import unnamed.ImportResult
import unnamed.PairingSession
import unnamed.ReceiveSession
import unnamed.TransferErrorType
import unnamed.TransferException
import unnamed.VaultContents
import unnamed.TransferListener
import unnamed.TransferState
import unnamed.VaultWorker
import unnamed.TransferReceiver
import unnamed.buildTransferPayload
import unnamed.expirePairing
import unnamed.importSelected
import unnamed.serveTransfers

@RunWith(RobolectricTestRunner::class)
class TransferFlowTest {
    /**
     * Numeric loopback address that each ReceiveSession advertises, so both sides talk over this
     * machine.
     */
    private val loopback = InetAddress.getLoopbackAddress().hostAddress!!

    /**
     * Uses the name as both id and display name, with a freshly generated key each call.
     */
    private fun identity(name: String) = X25519Identity.generate().let {
        StoredIdentity(name, name, StoredIdentityType.X25519, b64e(it.publicKey), b64e(it.privateKey))
    }

    @Test
    fun transferOverLoopbackImportsTheOfferedIdentities() {
        val app = RuntimeEnvironment.getApplication()
        // Both vaults are unlocked with the same fixed key and kept separate, standing in for two
        // phones.
        val sender = Vault(app).apply { unlocked(ByteArray(32) { 1 }, false) }
        sender.identities.addAll(listOf(identity("work"), identity("home")))
        val receiver = Vault(app).apply { unlocked(ByteArray(32) { 1 }, false) }
        // start registers this session as the current pairing, which the receiving code and
        // expirePairing rely on.
        val session = ReceiveSession(listOf(loopback)).also { PairingSession.start(it) }
        // Selection sets the receiver fills when contents arrive; importSelected later copies the
        // items they name.
        val sI = mutableStateSetOf<Int>(); val sR = mutableStateSetOf<Int>(); val sS = mutableStateSetOf<Int>()
        val contents = mutableStateOf<VaultContents?>(null)
        val receivedCode = mutableStateOf<String?>(null)
        val state = mutableStateOf(DoneState.WAITING)
        val opener = TransferReceiver(session.key, app, Handler(Looper.getMainLooper()), contents, sI, sR, sS, receivedCode, mutableStateOf(true), state, receiver, mutableStateOf(null))
        @Suppress("UNCHECKED_CAST")
        val listener = thread { serveTransfers(session, opener as TransferListener) }

        val invite = acceptInvite(session.inviteCode)
        // The second value is the code the sender shows; the receiver has to derive the same one
        // for people to compare.
        val (payload, code) = buildTransferPayload(sender.identities.toList(), emptyList(), emptyList(), invite.recipient)
        invite.session.send(payload, app)
        listener.join(10000)
        // The receiver posts its state changes through a main-looper Handler, so the looper is
        // drained before the asserts read them.
        shadowOf(Looper.getMainLooper()).idle()

        // COMPARING means the payload opened and is waiting for people to confirm matching codes;
        // nothing is imported yet.
        assertEquals(DoneState.COMPARING, state.value)
        assertEquals(code, receivedCode.value)
        val result = mutableStateOf<ImportResult?>(null)
        importSelected(contents.value!!, receiver, sI, sR, sS, mutableStateOf(0), result, state)
        assertEquals(DoneState.IMPORTED, state.value)
        // Both offered identities were selected and imported, and they keep the sender's order.
        assertEquals(2, result.value!!.identities)
        assertEquals(sender.identities.map { it.publicKeyB64 }, receiver.identities.map { it.publicKeyB64 })
        // a file made on the sending phone for its "work" identity opens with the received one
        val file = AgeCodec.encryptToBytes("for work".toByteArray(), listOf(sender.identities[0].toAgeRecipient()), null, false, 18)
        // A file encrypted to the sender's identity opening with the receiver's copy shows that
        // the private key arrived intact, not just the public one.
        assertEquals("for work", String(AgeCodec.decryptToBytes(file, listOf(receiver.identities[0].toAgeIdentity()))))
        session.close()
    }

    @Test
    fun unreachablePhoneGetsTheTransferThroughAFile() {
        val app = RuntimeEnvironment.getApplication()
        val sender = Vault(app).apply { unlocked(ByteArray(32) { 1 }, false) }
        sender.identities.add(identity("work"))
        val receiver = Vault(app).apply { unlocked(ByteArray(32) { 1 }, false) }
        val session = ReceiveSession(listOf(loopback)).also { PairingSession.start(it) }
        val invite = acceptInvite(session.inviteCode)
        // Closing the listening socket makes the send fail, which drives the worker into its
        // save-to-file branch.
        session.server.close() // the phones cannot reach each other
        // Send: the transfer is built, the connection fails, the screen offers to save it to a file.
        val stage = mutableStateOf<Any?>(TransferState.CONFIRM)
        val payload = mutableStateOf<Any?>(null)
        val error = mutableStateOf<Any?>(null)
        runBlocking {
            // The worker gets the set naming only "work" and the invite's recipient and session;
            // getValue2 runs it to completion inside runBlocking.
            VaultWorker(sender.identities.toList(), sender, this, stage, mutableStateSetOf("work"), mutableStateOf<Any?>(true), mutableStateOf<Any?>(true),
                mutableStateOf<Any?>(invite.recipient), app, payload, mutableStateOf<Any?>(null), mutableStateOf<Any?>(invite.session), error).getValue2()
        }
        // Even though the network send failed, the stage reaches DONE and payload holds the
        // encrypted bytes, ready to be saved.
        assertEquals(TransferState.DONE, stage.value)
        val file = Uri.fromFile(File(app.filesDir, "velnovia-transfer.age"))
        // Writes the payload through SafIo, the same output path a user-chosen document would
        // take.
        SafIo.openOutput(app, file).use { it.write(payload.value as ByteArray) }
        // Receive: the file picked on the other phone is opened with the pairing's key.
        val state = mutableStateOf(DoneState.WAITING)
        val contents = mutableStateOf<VaultContents?>(null)
        runBlocking {
            TransferReceiver(this, app, mutableStateOf<String?>(null), state, mutableStateOf<Any?>(null), mutableStateSetOf<Int>(), mutableStateSetOf<Int>(),
                mutableStateSetOf<Int>(), contents, mutableStateOf<String?>(null), mutableStateOf(false), receiver).invoke(file)
        }
        // The file route ends in the same COMPARING state as the network route, with the sender's
        // identities in the contents.
        assertEquals(DoneState.COMPARING, state.value)
        assertEquals(sender.identities.map { it.publicKeyB64 }, contents.value!!.identities.map { it.publicKeyB64 })
    }

    @Test
    fun wrongInviteCodeIsRefused() {
        // A bare recipient string is not an invite at all, so its kind is NOT_AN_INVITE.
        val notInvite = assertThrows(TransferException::class.java) { acceptInvite("age1qqq") }
        assertEquals(TransferErrorType.NOT_AN_INVITE, notInvite.kind)
        val session = ReceiveSession(listOf(loopback))
        // Replacing the 32-hex-digit field with non-hex text keeps the invite's shape but breaks
        // its contents, so the kind is DAMAGED_INVITE.
        val damaged = session.inviteCode.replace(Regex("/[0-9A-F]{32}/"), "/XYZ/")
        assertEquals(TransferErrorType.DAMAGED_INVITE, assertThrows(TransferException::class.java) { acceptInvite(damaged) }.kind)
        session.close()
    }

    @Test
    fun expiredPairingIsRefused() {
        val session = ReceiveSession(listOf(loopback)).also { PairingSession.start(it) }
        // Moves the start time one millisecond past the expiry window so the next check treats the
        // pairing as expired.
        PairingSession.startedAt = System.currentTimeMillis() - PairingSession.EXPIRY_MILLIS - 1
        val status = mutableStateOf(DoneState.WAITING)
        // expirePairing sets the status to EXPIRED, clears the current pairing and closes the
        // session's server socket.
        runBlocking { expirePairing(status, session) }
        assertEquals(DoneState.EXPIRED, status.value)
        assertEquals(null, PairingSession.current)
        // The invite itself still parses after expiry; the refusal only shows when sending.
        val invite = acceptInvite(session.inviteCode)
        val (payload, _) = buildTransferPayload(listOf(identity("x")), emptyList(), emptyList(), invite.recipient)
        // With the server closed, sending fails as UNREACHABLE rather than with an invite error.
        val refused = assertThrows(TransferException::class.java) { invite.session.send(payload, RuntimeEnvironment.getApplication()) }
        assertEquals(TransferErrorType.UNREACHABLE, refused.kind)
        assertTrue(session.server.isClosed)
    }
}
