package com.velnovia.app.ui.transfer

import androidx.compose.runtime.mutableStateOf
import com.velnovia.app.vault.StoredIdentity
import com.velnovia.app.vault.StoredIdentityType
import com.velnovia.app.vault.Vault
import com.velnovia.app.vault.b64e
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
import unnamed.DoneState
import unnamed.ImportResult
import unnamed.PairingSession
import unnamed.ReceiveSession
import unnamed.TransferErrorType
import unnamed.TransferException
import unnamed.VaultContents
import unnamed.applyOpenedVault
import unnamed.buildTransferPayload
import unnamed.expirePairing
import unnamed.importSelected
import unnamed.serveTransfers

@RunWith(RobolectricTestRunner::class)
class TransferFlowTest {
    private val loopback = InetAddress.getLoopbackAddress().hostAddress!!

    private fun identity(name: String) = X25519Identity.generate().let {
        StoredIdentity(name, name, StoredIdentityType.X25519, b64e(it.publicKey), b64e(it.privateKey))
    }

    @Test
    fun transferOverLoopbackImportsTheOfferedIdentities() {
        val app = RuntimeEnvironment.getApplication()
        val sender = Vault(app).apply { unlocked(ByteArray(32) { 1 }, false) }
        sender.identities.addAll(listOf(identity("work"), identity("home")))
        val receiver = Vault(app).apply { unlocked(ByteArray(32) { 1 }, false) }
        val session = ReceiveSession(listOf(loopback)).also { PairingSession.start(it) }
        var opened: Pair<VaultContents, String>? = null
        val listener = thread { serveTransfers(session, { c, code, _ -> opened = c to code }, {}) }

        val invite = acceptInvite(session.inviteCode)
        val (payload, code) = buildTransferPayload(sender.identities.toList(), emptyList(), emptyList(), invite.recipient)
        invite.session.send(payload, app)
        listener.join(10000)

        val (contents, receivedCode) = opened!!
        assertEquals(code, receivedCode)
        val sI = mutableSetOf<Int>(); val sR = mutableSetOf<Int>(); val sS = mutableSetOf<Int>()
        val state = mutableStateOf(DoneState.WAITING)
        applyOpenedVault(contents, receivedCode, receiver, sI, sR, sS, mutableStateOf(null), mutableStateOf(null), mutableStateOf(true), state)
        assertEquals(DoneState.COMPARING, state.value)
        val result = mutableStateOf<ImportResult?>(null)
        importSelected(contents, receiver, sI, sR, sS, mutableStateOf(0), result, state)
        assertEquals(DoneState.IMPORTED, state.value)
        assertEquals(2, result.value!!.identities)
        assertEquals(sender.identities.map { it.publicKeyB64 }, receiver.identities.map { it.publicKeyB64 })
        session.close()
    }

    @Test
    fun wrongInviteCodeIsRefused() {
        val notInvite = assertThrows(TransferException::class.java) { acceptInvite("age1qqq") }
        assertEquals(TransferErrorType.NOT_AN_INVITE, notInvite.kind)
        val session = ReceiveSession(listOf(loopback))
        val damaged = session.inviteCode.replace(Regex("/[0-9A-F]{32}/"), "/XYZ/")
        assertEquals(TransferErrorType.DAMAGED_INVITE, assertThrows(TransferException::class.java) { acceptInvite(damaged) }.kind)
        session.close()
    }

    @Test
    fun expiredPairingIsRefused() {
        val session = ReceiveSession(listOf(loopback)).also { PairingSession.start(it) }
        PairingSession.startedAt = System.currentTimeMillis() - PairingSession.EXPIRY_MILLIS - 1
        val status = mutableStateOf(DoneState.WAITING)
        runBlocking { expirePairing(status, session) }
        assertEquals(DoneState.EXPIRED, status.value)
        assertEquals(null, PairingSession.current)
        val invite = acceptInvite(session.inviteCode)
        val (payload, _) = buildTransferPayload(listOf(identity("x")), emptyList(), emptyList(), invite.recipient)
        val refused = assertThrows(TransferException::class.java) { invite.session.send(payload, RuntimeEnvironment.getApplication()) }
        assertEquals(TransferErrorType.UNREACHABLE, refused.kind)
        assertTrue(session.server.isClosed)
    }
}
