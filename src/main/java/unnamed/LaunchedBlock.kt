package unnamed

import androidx.compose.runtime.snapshotFlow
import com.velnovia.app.vault.Vault
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * Launched by ErrorMessages.applyScreenshotPolicy: keeps watching the vault's screenshot setting
 * and updates the secure window whenever it changes from the value held in [allowed].
 */
class LaunchedBlock(
    private val vault: Vault,
    private val allowed: Ref.BooleanRef,
    private val activity: ActivityContext,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // snapshotFlow emits only on change. The check below also skips the first value when it
        // matches what was already applied.
        snapshotFlow { vault.allowScreenshots.value }.collect { value ->
            if (value != allowed.element) {
                allowed.element = value
                // Allowing screenshots means the secure flag is off, hence the negation.
                ErrorMessages.setSecureWindow(activity, !value)
            }
        }
    }
}
