/*
 * Fetches recipients for the user name in githubUser through the vault's proxy settings and
 * appends each one to candidates as an EditableCandidate.
 */
package com.velnovia.app.ui.identities

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.velnovia.app.vault.RecipientImport
import com.velnovia.app.vault.Vault

internal suspend fun fetchGithubRecipients(
    vault: Vault,
    githubUser: MutableState<String>,
    candidates: SnapshotStateList<EditableCandidate>,
    inputError: MutableState<String?>,
    loading: MutableState<Boolean>,
) {
    try {
        val fetched = RecipientImport.fetchFromGitHub(githubUser.value, vault.proxyConfig)
        fetched.forEach { candidates.add(EditableCandidate(it)) }
    } catch (e: Exception) {
        inputError.value = e.message
    } finally {
        // Runs after success or failure, so loading is cleared even when the fetch throws and its
        // message has gone to inputError.
        loading.value = false
    }
}
