package unnamed

import androidx.lifecycle.Lifecycle
import com.velnovia.app.R
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The hardware-key auth prompt KeyAgreementAdapter posts to the main thread (RunnableDispatch kind
 * 3, whose prompt coroutine stays out of the build, done with AgeCodec's prompt). Below STARTED the
 * latch opens at once with APP_NOT_OPEN; otherwise when the prompt ends, its failure in [error].
 */
class MainThreadTask(
    private val owner: ActivityContext,
    private val error: Ref.ObjectRef<Throwable?>,
    private val latch: CountDownLatch,
    private val subtitle: Int,
    private val kind: Int,
) : Runnable {
    override fun run() {
        // Checked before launching, so no prompt is shown over a stopped activity. The latch still
        // opens, so the waiting thread does not block forever.
        if (!owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            error.element = HardwareKeyException(HardwareKeyError.APP_NOT_OPEN)
            latch.countDown()
            return
        }
        CoroutineScope(Dispatchers.Main).launch {
            try {
                AgeCodec.ALPHA.authenticate(owner, owner.getString(R.string.core_prompt_hw_decrypt_title), owner.getString(subtitle))
            } catch (e: Throwable) {
                error.element = e
            }
        }.invokeOnCompletion { latch.countDown() }
    }
}
