/*
 * Top-level suspend helpers that each run one step of the app's coroutine work. They cover
 * animating toward a target, bridging scroll capture to Compose rectangles, driving a shared state
 * flow from a sharing strategy, and a frame loop that pauses while animations are off. They also
 * cancel a previous exclusive session before starting a new one, decide whether shared text or
 * files should be encrypted or decrypted, and set a duress secret. Callers supply the scopes,
 * states and view model; the helpers keep only local state.
 */
package unnamed

import android.content.Context
import android.graphics.Rect
import android.view.ScrollCaptureSession
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.withInfiniteAnimationFrameNanos
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.graphics.toAndroidRect
import androidx.compose.ui.unit.IntRect
import com.velnovia.app.R
import java.nio.CharBuffer
import java.util.Arrays
import java.util.concurrent.atomic.AtomicReference
import java.util.function.Consumer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.job
import kotlinx.coroutines.withContext

suspend fun runScoped(sb: Any?, arg1: Any?, arg2: Any?, arg3: Any?): Nothing {
  coroutineScope {
    ArrangementHolder.suspendBody(this, sb, arg1, arg2, arg3)
  }
}

suspend fun <T> animateToTarget(
    newTarget: T,
    animatable: Animatable<T, *>,
    animSpec: State<AnimationSpec<T>>,
    listener: State<((T) -> Unit)?>,
) {
  // An unchanged target returns early, so a running animation is not restarted and the listener is
  // not called again.
  if (newTarget == animatable.targetValue) return
  animatable.animateTo(newTarget, animSpec.value)
  // The listener runs only after animateTo returns, so it sees the settled value; a cancelled
  // animation throws first and skips it.
  listener.value?.invoke(animatable.value)
}

suspend fun captureScrollImage(handler: ScrollCaptureHandler, session: ScrollCaptureSession, rect: Rect, consumer: Consumer<Rect>) {
  // The platform Rect is copied field by field into an IntRect, and the captured area comes back
  // through the consumer as a platform Rect.
  val bounds = IntRect(rect.left, rect.top, rect.right, rect.bottom)
  val result = handler.captureImage(session, bounds)
  consumer.accept(result.toAndroidRect())
}

suspend fun handleSharingCommand(command: SharingCommand, upstream: Flow<Float>, shared: MutableStateFlow<Float>, initialValue: Float) {
  when (command) {

                // Collection lasts until collectLatest in runSharing cancels it on the next
                // distinct command.
                SharingCommand.START -> upstream.collect(shared)

                SharingCommand.STOP -> Unit

                SharingCommand.STOP_AND_RESET_REPLAY_CACHE -> {
                    if ((initialValue as Any) === NO_VALUE) {
                        throw UnsupportedOperationException("MutableStateFlow.resetReplayCache is not supported")
}
                    // Resetting re-emits the initial value, so later subscribers start from it
                    // again.
                    shared.emit(initialValue)
                }
            }
}

suspend fun runSharing(started: SharingStarted, upstream: Flow<Float>, shared: MutableStateFlow<Float>, initialValue: Float) {
  if (started === SharingStarted.Eagerly) {
    upstream.collect(shared)
    return
  }
  if (started === SharingStarted.Lazily) {
    // Wait for the first subscriber before collecting.
    shared.subscriptionCount.first { it > 0 }
    upstream.collect(shared)
    return
  }
  // Other strategies turn the subscriber count into commands. Repeats are dropped, and each new
  // command cancels the one still running, e.g. START then STOP stops the upstream collection.
  started.command(shared.subscriptionCount)
      .distinctUntilChanged()
      .collectLatest { command -> handleSharingCommand(command, upstream, shared, initialValue) }
}

suspend fun runFrameLoop(scope: CoroutineScope, state: MutableState<Any?>, animator: FrameAnimator): Nothing {
  var durationScale = 1.0f
  while (true) {
    withInfiniteAnimationFrameNanos { frameTimeNanos ->
      durationScale = animator.onFrame(state, scope, frameTimeNanos)
    }
    // With animations turned off, wait until the duration scale becomes positive again.
    if (durationScale == 0.0f) {
      // onFrame returns the duration scale; at zero the loop suspends here instead of requesting
      // frames, until the scale read from the scope rises above zero.
      snapshotFlow { durationScaleOf(scope) }.first { it > 0.0f }
    }
  }
}

suspend fun runCancellingPrevious(
    scope: CoroutineScope,
    reference: AtomicReference<ActiveSession?>,
    initializer: (CoroutineScope) -> Any?,
    session: suspend (Any?) -> Any?,
): Any? {
  // The initializer runs before the previous session is cancelled, and the new session is tied to
  // the caller's job.
  val s0 = ActiveSession(scope.coroutineContext.job, initializer(scope))
  // Cancel the previous session and wait for it to finish.
  reference.getAndSet(s0)?.job?.cancelAndJoin()
  try {
    return session(s0.value)
  } finally {
    // Clears the slot only if it still holds this session, so a newer session that replaced it is
    // kept.
    reference.compareAndSet(s0, null)
  }
}

suspend fun detectShareMode(source: ShareSource, kt: MutableState<ShareMode>, context: Context) {
  // Runs only while the mode is still DETECTING, so the mode is decided once.
  if (kt.value != ShareMode.DETECTING) return
  when (source) {
    is TextShare -> {
      val yu = if (source.text.contains("-----BEGIN AGE ENCRYPTED FILE-----", false)) {
          ShareMode.DECRYPT
      } else {
          ShareMode.ENCRYPT
      }
      kt.value = yu
    }
    is FileShare -> {
      // Only a single shared file is inspected.
      val encrypted = source.files.size == 1 &&
          withContext(Dispatchers.IO) { isEncryptedFile(context, source) }
      kt.value = if (encrypted) ShareMode.DECRYPT else ShareMode.ENCRYPT
    }
  }
}

suspend fun runGestures(scope: CoroutineScope, source: Any?, arg1: Any?, arg2: Any?) {
  val ka = ShareTarget(
      source,
  )
  awaitGestures(source) { handleGesture(scope, arg1, arg2, ka) }
}

/**
 * Order: secure the window, clear the error, check recoverability and secret rules, copy the vault
 * key, then apply the secret on the IO dispatcher.
 */
suspend fun setDuressSecret(vm: LockViewModel, cs: CharArray, cs1: CharArray?) {
  vm.setSecureWindow(true)
  val c = vm.vault
  vm.setErrorMessage(null)
  try {
      if (!c.isRecoverable()) {
          throw UserMessageException(vm.getText(vm.pinOrPassword(R.string.core_duress_needs_secret_pin, R.string.core_duress_needs_secret_password)))
      }

      val buffer = CharBuffer.wrap(cs)
      val s = c.password()
      // When the vault reports no password, "password" is passed to the validation.
      val s1 = AppPasswordKeys.validationMessage(vm.app, buffer, s ?: "password")
      if (s1 != null) {
          throw UserMessageException(s1)
      }

      val bs2 = c.key
      // The key is copied so that wiping it later leaves the vault's own array untouched; a null
      // key means the vault must be unlocked first.
      val bs1 = bs2?.let { Arrays.copyOf(it, it.size,) }
          ?: throw UserMessageException(vm.getText(R.string.core_unlock_vault_first))
      try {
          withContext(Dispatchers.IO) { applyDuressSecret(cs1, vm, bs1, cs) }
      } finally {
          // The copied key is wiped once it has been used.
          ByteArrayUtils.wipe(bs1)
      }
  } catch (e: Exception) {
      // Every exception, including the message exceptions thrown above, becomes an error message
      // and is not rethrown.
      vm.setErrorMessage(ErrorMessages.describeError(vm.app, e,
          vm.pinOrPassword(R.string.core_duress_set_failed_pin, R.string.core_duress_set_failed_password)))
  } finally {
    // Both secrets are zeroed on every path, success or failure, before the state is refreshed.
    ByteArrayUtils.wipe(cs, '\u0000')
    cs1?.let { Arrays.fill(it, 0,
    it.size,
    '\u0000') }
    vm.refreshState()
    vm.eraseEnabled.value = false
  }
}
