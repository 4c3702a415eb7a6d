package unnamed

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.velnovia.app.vault.StoredIdentity
import com.velnovia.app.vault.Vault
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Migrates each selected URI in order, publishing one-based progress and a fresh list snapshot
 * after every item, then marks the mode done.
 */
suspend fun studyNode(
  identity: StoredIdentity,
  vault: Vault,
  selectedUrisState: MutableState<List<Uri>>,
  progressState: MutableState<Int>,
  context: Context,
  targetUri: Uri,
  vaultState: MutableState<ImportedUri?>,
  itemsState: MutableState<List<MigrateItem>?>,
  statusState:MutableState<MigrateMode?>,
) {
  // Recipients are prepared once and reused for every URI.
  val (vhostClient, recipients) = withContext(Dispatchers.Default) {
    prepareRecipients(identity, vault)
  }

  //Process the selected URIs one at a time, updating state as we go
  val entries: MutableList<MigrateItem> = mutableListOf()
  selectedUrisState.value.forEachIndexed { num, inputUri ->
    //Publish progress
    progressState.value = num + 1

    //Import URI
    entries += withContext(Dispatchers.IO) {
      stageWorkAtNode(
        context, inputUri, recipients, vhostClient, targetUri, vaultState
      )
    }
    // A copy is published so later appends do not mutate the list already held in state.
    itemsState.value = entries.toList()
  }

  //We are all done now, mark import as completed
  statusState.value = MigrateMode.DONE
}
