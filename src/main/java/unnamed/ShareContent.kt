package unnamed

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.velnovia.app.share.ShareActivity
import com.velnovia.app.ui.share.ShareScreen

/** ShareActivity's root content: the share screen, behind the vault gate. */
class ShareContent(private val activity: ShareActivity, private val target: ShareTarget, private val kind: Int) : Function2<Composer, Int, Unit> {
    private val content: @Composable () -> Unit = {
        MaterialTheme {
            Surface(Modifier.fillMaxSize()) {
                ShareScreen(activity, activity.viewModel.value as LockViewModel, target, onDone = { activity.finish() }) { result ->
                    // The result goes back to the app that asked for it, in place of its text.
                    activity.setResult(
                        Activity.RESULT_OK,
                        Intent().putExtra(Intent.EXTRA_TEXT, result).putExtra(Intent.EXTRA_PROCESS_TEXT, result),
                    )
                    activity.finish()
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        (content as Function2<Composer, Int, Unit>).invoke(composer, changed)
    }
}
