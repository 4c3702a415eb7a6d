package com.velnovia.app.ui.identities

import com.velnovia.app.MainActivity
import com.velnovia.app.UiHarness
import com.velnovia.app.forgetVault
import com.velnovia.app.vault.Vault
import com.velnovia.stubs.AndroidKeyStoreStub
import org.robolectric.Robolectric
import unnamed.VaultProvider

/** MainActivity of a fresh process, its vault created (no lock) and open at Home. */
class AppHome {
    init {
        AndroidKeyStoreStub.install()
        forgetVault()
    }

    val activity: MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    val ui = UiHarness(activity)
    val vault: Vault = VaultProvider.get(activity).also { it.bootstrap(ByteArray(32) { 3 }) }

    init {
        runCatching { ui.waitUntil { "My Identities" in ui.texts() } }.onFailure { val model = androidx.lifecycle.ViewModelProvider(activity)[unnamed.LockViewModel::class.java]; throw IllegalStateException("Home did not show: ${ui.texts()} unlocked=${vault.isUnlocked()} same=${model.vault === vault} created=${vault.isCreated()}", it) }
    }
}
