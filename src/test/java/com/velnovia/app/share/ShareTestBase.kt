/*
 * Holds what the share tests have in common: a fresh process before each test, starting a share
 * for a waiting caller, a vault behind the share's gate, and reading the returned text. The
 * start() helper sets activity, ui and vm for the other helpers, so it must run before createVault
 * and returned.
 */
package com.velnovia.app.share

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import com.velnovia.app.UiHarness
import com.velnovia.app.forgetVault
import com.velnovia.app.vault.StoredIdentity
import com.velnovia.app.vault.StoredIdentityType
import com.velnovia.app.vault.b64e
import com.velnovia.core.recipients.X25519Identity
import com.velnovia.stubs.AndroidKeyStoreStub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import unnamed.AutoLockTimer
import unnamed.LockViewModel

/** What the share tests share: a fresh process, starting a share for a waiting caller, a vault behind its gate. */
abstract class ShareTestBase {
    /**
     * The first line of armored age, used to check returned text and to build armored samples.
     */
    protected val armorHead = "-----BEGIN AGE ENCRYPTED FILE-----"
    protected lateinit var activity: ShareActivity
    protected lateinit var ui: UiHarness
    protected lateinit var vm: LockViewModel

    @Before
    fun freshProcess() {
        AndroidKeyStoreStub.install()
        forgetVault()
        AutoLockTimer.activeCount = 0
    }

    protected fun sendText(text: String) = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)

    /** Starts the share for a caller that waits for its result. */
    protected fun start(intent: Intent) {
        val controller = Robolectric.buildActivity(ShareActivity::class.java, intent)
        // Set on the shadow before setup(), so the caller is already in place when the activity is
        // created.
        shadowOf(controller.get()).setCallingActivity(ComponentName("com.example.notes", "com.example.notes.Editor"))
        activity = controller.setup().get()
        ui = UiHarness(activity)
        vm = ViewModelProvider(activity)[LockViewModel::class.java]
    }

    /** Creates the vault behind the share's gate, with one identity "Mine"; later shares find it open. */
    protected fun createVault(mine: StoredIdentity = newIdentity()): StoredIdentity {
        // Fails unless the current share is showing the gate. createVault therefore only fits the
        // first share of a test.
        assertTrue("Unlock the vault to encrypt or decrypt what was shared." in ui.texts())
        vm.bootstrapWithPassword("482916".toCharArray(), "pin")
        ui.waitUntil { vm.vault.isUnlocked() }
        vm.vault.addIdentity(mine)
        return mine
    }

    protected fun newIdentity(id: X25519Identity = X25519Identity.generate()): StoredIdentity {
        // Fixed id "id1", name "Mine" and createdAt 1. Both keys are stored through b64e.
        return StoredIdentity("id1", "Mine", StoredIdentityType.X25519, b64e(id.publicKey), b64e(id.privateKey), createdAt = 1L)
    }

    protected fun returned(): String {
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The text comes back in EXTRA_TEXT of the result intent; a missing extra throws here.
        return shadowOf(activity).resultIntent.getStringExtra(Intent.EXTRA_TEXT)!!
    }
}
