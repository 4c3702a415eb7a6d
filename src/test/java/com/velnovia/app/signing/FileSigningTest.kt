package com.velnovia.app.signing

import com.velnovia.app.MainActivity
import com.velnovia.app.R
import com.velnovia.app.vault.StoredSigner
import com.velnovia.app.vault.StoredSignerSource
import com.velnovia.core.signing.SSHSig
import com.velnovia.core.ssh.AllowedSigners
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.AppContextFactory
import unnamed.IdentitySigner
import unnamed.ResultCard
import unnamed.VerifyStatus

/** SSH file signatures made here verify with ssh-keygen and the other way round. */
@RunWith(RobolectricTestRunner::class)
class FileSigningTest {
    private val dir = Files.createTempDirectory("sig").toFile()
    private val file = File(dir, "doc.txt").apply { writeText("signed content\n") }

    private fun run(vararg command: String, input: File? = null): Int {
        val pb = ProcessBuilder(*command).directory(dir).redirectErrorStream(true)
        if (input != null) pb.redirectInput(input)
        val p = pb.start()
        p.inputStream.readBytes()
        return p.waitFor()
    }

    private fun key(type: String): String {
        run("ssh-keygen", "-q", "-t", type, "-N", "", "-C", "me@host", "-f", "id_$type")
        return File(dir, "id_$type.pub").readText().trim()
    }

    private fun verify(sig: File, signers: List<StoredSigner>, target: File = file) =
        FileVerifier().verifyHashed(sig.readBytes(), emptyList(), signers) { alg -> target.inputStream().use { SSHSig.hashStream(it, alg) } }

    private fun trusted(pub: String) =
        listOf(StoredSigner.fromAllowedSigner(AllowedSigners.parseLine("me@host $pub")!!, StoredSignerSource.PASTE_KEY)!!)

    @Test
    fun appSignaturesVerifyWithSshKeygen() = runBlocking {
        val activity = Robolectric.buildActivity(MainActivity::class.java).get()
        for (type in listOf("ed25519", "rsa")) {
            val pub = key(type)
            val namer = AppContextFactory.create(RuntimeEnvironment.getApplication())
            val identity = ResultCard.parseOpenSshPrivateKey(File(dir, "id_$type").readText(), null, "mine", namer)
            val sig = File(dir, "doc.txt.sig")
            sig.writeBytes(FileSigner(IdentitySigner(activity)).sign(identity, null) { file.inputStream() })
            File(dir, "allowed_signers").writeText("me@host $pub\n")
            assertEquals(type, 0, run("ssh-keygen", "-Y", "verify", "-f", "allowed_signers", "-I", "me@host", "-n", "velnovia", "-s", "doc.txt.sig", input = file))
            // Our own identity is recognised by name, without a trusted signer.
            val own = FileVerifier().verifyHashed(sig.readBytes(), listOf(identity), emptyList()) { alg -> file.inputStream().use { SSHSig.hashStream(it, alg) } }
            assertEquals(VerifyStatus.TRUSTED, own.status)
            assertEquals("mine", own.name)
        }
    }

    @Test
    fun sshKeygenSignaturesVerifyHere() {
        val pub = key("ed25519")
        run("ssh-keygen", "-Y", "sign", "-f", "id_ed25519", "-n", "velnovia", "doc.txt")
        val sig = File(dir, "doc.txt.sig")
        val ok = verify(sig, trusted(pub))
        assertEquals(VerifyStatus.TRUSTED, ok.status)
        assertEquals("me@host", ok.name)
        assertEquals(VerifyStatus.VALID_UNKNOWN, verify(sig, emptyList()).status)

        // A changed file gives the bad verdict.
        val tampered = File(dir, "tampered.txt").apply { writeText("signed content!\n") }
        val bad = verify(sig, trusted(pub), tampered)
        assertEquals(VerifyStatus.INVALID, bad.status)
        assertEquals(R.string.sign_reason_mismatch, bad.reason!!.resId)

        // A signature for another namespace is reported as such.
        File(dir, "doc.txt.sig").delete()
        run("ssh-keygen", "-Y", "sign", "-f", "id_ed25519", "-n", "file", "doc.txt")
        val other = verify(sig, trusted(pub))
        assertEquals(VerifyStatus.INVALID, other.status)
        assertEquals(R.string.sign_reason_namespace, other.reason!!.resId)
        assertEquals(listOf<Any>("file"), other.reason!!.args)
    }
}
