/*
 * Resolves the target recipient and decryption identities once on Dispatchers.Default, then
 * migrates sources one at a time on Dispatchers.IO. Progress and a growing results list are
 * written to shared Compose state per file, and stage becomes DONE only after the loop.
 */
package com.velnovia.app.ui.files

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.velnovia.app.vault.StoredIdentity
import com.velnovia.app.vault.Vault
import com.velnovia.app.vault.toAgeIdentity
import com.velnovia.app.vault.toAgeRecipient
import com.velnovia.core.recipients.AgeRecipient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Migrates each source file to the target identity, using every vault identity that
// hydrates for decryption, and publishes progress and results as it goes.
internal suspend fun runMigration(
    target: StoredIdentity,
    vault: Vault,
    sourceUris: MutableState<List<Uri>>,
    progress: MutableState<Int>,
    context: Context,
    tree: Uri,
    passphrase: MutableState<String>,
    results: MutableState<List<MigrateItem>>,
    stage: MutableState<MigrateStage>
) {
    val part = withContext(Dispatchers.Default) {
        val recipient: AgeRecipient = target.toAgeRecipient()
        // Identities whose conversion throws are skipped, so this list may be shorter than the
        // vault's or even empty.
        val identities = vault.identities.mapNotNull { s -> runCatching { s.toAgeIdentity() }.getOrNull() }
        recipient to identities
    }
    val target2 = part.first
    val allIds = part.second
    val outs = mutableListOf<MigrateItem>()
    var done = 0
    for (src in sourceUris.value) {
        // Counts the file being started: while the second of three runs, progress reads 2.
        progress.value = ++done
        val item = withContext(Dispatchers.IO) {
            migrateOne(context, src, allIds, target2, passphrase.value, tree)
        }
        outs.add(item)
        results.value = outs.toList()
    }
    stage.value = MigrateStage.DONE
}
