package unnamed

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import com.velnovia.app.R
import com.velnovia.app.vault.Vault

/** The list pieces and button labels SignersContent uses. */
object ListUtils {
    @Composable
    fun detailText(text: String) = Text(
        text,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall,
        fontFamily = FontFamily.Monospace,
    )

    @Composable
    fun actionButton(label: String, onClick: () -> Unit, destructive: Boolean = false) = TextButton(
        onClick = onClick,
        colors = if (destructive) ButtonDefaults.textButtonColors(contentColor = MaterialTheme.colorScheme.error) else ButtonDefaults.textButtonColors(),
    ) { Text(label) }

    @Composable
    fun divider() = HorizontalDivider(Modifier.padding(vertical = 8.dp))

    @Composable
    fun emptyState(title: String, body: String) = Column(Modifier.padding(vertical = 16.dp)) {
        Text(title, style = MaterialTheme.typography.titleMedium)
        Text(body, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
    }

    val createSignerLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.sign_signers_paste)) }
    val importSignersLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.sign_signers_import)) }
    val sshSignerLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.sign_signers_promote)) }
    val exportSignersLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.sign_signers_export)) }
}

/** Opens the picker for an allowed_signers file to import; leaving for it does not lock the vault. */
fun launchSignerImport(vault: Vault, launcher: ManagedActivityResultLauncher<String, Uri?>, note: MutableState<String?>) {
    // Clearing first keeps an earlier result's note from showing while the picker is open.
    // autoLockSuppressed is set before launch, so it is already in effect when the app leaves the
    // foreground.
    note.value = null
    vault.autoLockSuppressed = true
    launcher.launch("*/*")
}

/** Opens the picker for where to save the signers as an allowed_signers file. */
fun launchSignerExport(vault: Vault, launcher: ManagedActivityResultLauncher<String, Uri?>, note: MutableState<String?>) {
    note.value = null
    vault.autoLockSuppressed = true
    launcher.launch("allowed_signers")
}

/** The file-signing flow's steps. */
enum class SignState { CONFIGURE, WORKING, DONE }
