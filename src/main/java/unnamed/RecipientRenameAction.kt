/*
 * Commits an edited name for one stored recipient and then clears the busy flag, with invoke
 * choosing one of two paths by caseIndex. Both paths ignore input that is blank after trimming.
 */
package unnamed

import androidx.compose.runtime.MutableState
import com.velnovia.app.vault.StoredRecipient
import com.velnovia.app.vault.Vault
import com.velnovia.app.vault.rename

/**
 * Commits the trimmed [input] as the new name of the entry with [recipientId], then clears [busy].
 * Blank input leaves the name unchanged.
 */
class RecipientRenameAction(
    val vault: Vault,
    val recipientId: String,
    val input: MutableState<String>,
    val busy: MutableState<Boolean>,
    val caseIndex: Int
) : () -> Unit {
    override fun invoke() {
        // A caseIndex of 0 uses the vault's rename helper, and any other value edits
        // vault.recipients in place.
        when (caseIndex) {
            0 -> {
                val trimmed = input.value.trim()
                if (trimmed.length > 0) {
                    vault.rename(recipientId, trimmed)
                }
                busy.value = false
            }
            else -> {
                val value = input.value
                val recipients = vault.recipients
                val trimmed = value.trim()
                if (trimmed.isNotEmpty()) {
                    // indexOfFirst returns -1 when no entry has the id, so an unknown id changes
                    // and saves nothing.
                    val index = recipients.indexOfFirst { it.id == recipientId }
                    if (index >= 0) {
                        // The copy keeps every field except the name, which becomes the trimmed
                        // input (for example " Ann " becomes "Ann"). save() then persists the
                        // list.
                        recipients[index] = (recipients[index] as StoredRecipient).copy(name = trimmed)
                        vault.save()
                    }
                }
                busy.value = false
            }
        }
    }
}
