/*
 * Runs the sign screen end to end: signs a file with an OpenSSH key made by ssh-keygen and checks
 * it with ssh-keygen, imports and exports trusted signers, and verifies a changed and an unchanged
 * file. System pickers are answered through the shadow activity with file URIs, and each wait
 * polls the screen because the work runs off the test thread.
 */
package com.velnovia.app.ui.sign

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import com.velnovia.app.UiHarness
import java.io.File
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ActivityContext
import unnamed.AppContextFactory
import unnamed.LockViewModel
import unnamed.ResultCard

class SignHostActivity : ActivityContext()

/** The sign screen's three jobs, with the system pickers answered by file:// URIs. */
@RunWith(RobolectricTestRunner::class)
class SignScreenTest {
    private val dir = Files.createTempDirectory("signui").toFile()
    private val activity = Robolectric.buildActivity(SignHostActivity::class.java).setup().get()
    private val model = LockViewModel(activity.application).apply { vault.unlocked(ByteArray(32), false) }
    private val ui = UiHarness(activity)

    /**
     * Clicks the first node with this exact text and a click action, then reads the nodes so the
     * change lands.
     */
    private fun click(text: String) {
        val node = ui.nodes().first { n ->
            n.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { it.text == text } && n.config.contains(SemanticsActions.OnClick)
        }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        ui.nodes()
    }

    /** Answers the picker the screen just opened with [file]. */
    private fun pick(file: File) {
        // The request may not be there yet, so this polls up to 100 times, 50 ms apart, with the
        // UI running between tries.
        var request = shadowOf(activity).nextStartedActivityForResult
        repeat(100) { if (request == null) { Thread.sleep(50); ui.nodes(); request = shadowOf(activity).nextStartedActivityForResult } }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        ui.nodes()
    }

    /**
     * Matches by prefix, since results carry more text after these words, and gives up after about
     * five seconds.
     */
    private fun waitFor(text: String) {
        repeat(100) { if (ui.texts().any { it.startsWith(text) }) return; Thread.sleep(50) }
        throw AssertionError("no '$text' in ${ui.texts()}")
    }

    /**
     * Runs in the temp directory and requires exit code 0.
     */
    private fun sh(vararg command: String) = assertEquals(0, ProcessBuilder(*command).directory(dir).inheritIO().start().waitFor())

    @Test
    fun signVerifyAndKeepSigners() {
        // An unencrypted ed25519 key with comment me@host, written to id and id.pub.
        sh("ssh-keygen", "-q", "-t", "ed25519", "-N", "", "-C", "me@host", "-f", "id")
        val identity = ResultCard.parseOpenSshPrivateKey(File(dir, "id").readText(), null, "Work key", AppContextFactory.create(activity.application))
        model.vault.identities.add(identity)
        val doc = File(dir, "doc.txt").apply { writeText("hello\n") }
        val sig = File(dir, "doc.txt.sig")
        activity.setContent { SignScreen(model, activity) }

        // Sign: choose the key, pick the file, pick where the signature goes.
        click("Work key")
        click("Sign a file")
        pick(doc)
        pick(sig)
        waitFor("File signed")
        File(dir, "allowed_signers").writeText("me@host " + File(dir, "id.pub").readText())
        // The shell feeds doc.txt on standard input; the namespace must match the app's.
        sh("sh", "-c", "ssh-keygen -Y verify -f allowed_signers -I me@host -n velnovia -s doc.txt.sig < doc.txt")

        // Trusted signers: import an allowed_signers file after its review, then export.
        click("Trusted signers")
        click("Import allowed_signers")
        pick(File(dir, "allowed_signers"))
        // The import shows a review step first, and the signer is only added after its button.
        waitFor("Import 1 signer")
        click("Import 1 signer")
        assertEquals(listOf("me@host"), model.vault.signers.map { it.name })
        val exported = File(dir, "exported")
        click("Export allowed_signers")
        pick(exported)
        // The export is written off the test thread, so this waits up to about five seconds for
        // bytes.
        repeat(100) { if (exported.length() == 0L) Thread.sleep(50) }
        assertTrue(exported.readText().startsWith("me@host ssh-ed25519 "))

        // Verify: a changed file is bad; the signed one names the trusted signer.
        click("Verify")
        click("Pick file and signature")
        // Each verify picks the file, then the signature; a one-character change must read as bad.
        pick(File(dir, "changed.txt").apply { writeText("hello!\n") })
        pick(sig)
        waitFor("Bad signature")
        click("Verify another file")
        click("Pick file and signature")
        pick(doc)
        pick(sig)
        waitFor("Signed by")
        assertTrue(ui.texts().contains("Signed by Work key"))
    }
}
