package com.velnovia.app

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.text.AnnotatedString
import org.robolectric.shadows.ShadowLooper

/**
 * Reads and drives an activity's Compose content through the ViewRootForTest of each window:
 * the activity's, and those of its dialogs and popups.
 */
class UiHarness(private val activity: Activity) {
    /**
     * Searches depth-first and returns the first Compose root found; null when the window holds no
     * Compose content.
     */
    private fun find(v: View): ViewRootForTest? = when (v) {
        is ViewRootForTest -> v
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
        else -> null
    }

    /** The root views of the activity's windows, its own first (earlier tests' windows stay out). */
    private fun windows(): List<View> {
        // WindowManagerGlobal's mViews, reached by reflection, lists the root view of every window
        // in the process, dialogs and popups included.
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }
            .get(global.getMethod("getInstance").invoke(null)) as List<*>
        // The activity's decor view comes first so lookups search it before its dialogs; distinct
        // drops it when mViews lists it too, and the owner filter keeps out earlier tests'
        // windows.
        return (listOf(activity.window.decorView) + views.filterIsInstance<View>().filter { owner(it.context) === activity }).distinct()
    }

    /**
     * Follows the ContextWrapper chain down to its Activity; null when the chain ends without one.
     */
    private fun owner(context: android.content.Context?): Activity? = when (context) {
        is Activity -> context
        is android.content.ContextWrapper -> owner(context.baseContext)
        else -> null
    }

    /** The semantics nodes of each window. */
    private fun trees(): List<List<SemanticsNode>> {
        // As compose-ui-test does: state written outside composition is applied before idling.
        androidx.compose.runtime.snapshots.Snapshot.sendApplyNotifications()
        // Runs the posted work so recompositions triggered by those applied changes happen before
        // the tree is read.
        ShadowLooper.idleMainLooper()
        // As compose-ui-test does: a pending measure/layout runs first (Robolectric may never draw
        // the window, and lazy lists and Scaffold content compose only while measured).
        return windows().mapNotNull { find(it) }
            .onEach { if (it.hasPendingMeasureOrLayout) it.measureAndLayoutForTest() }
            .map { it.semanticsOwner.getAllSemanticsNodes(true) }
    }

    /**
     * Nodes of every window in one list, the activity's own window first.
     */
    fun nodes(): List<SemanticsNode> = trees().flatten()

    fun texts(): List<String> =
        nodes().flatMap { n -> n.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } }

    /** Waits up to five seconds of frames for the element showing [text] that takes [action]. */
    private fun node(text: String, action: Any): SemanticsNode {
        // 300 frames of 16 ms come to 4.8 s of looper time, the "five seconds" above.
        repeat(300) {
            nodes().firstOrNull { n ->
                n.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { it.text == text } &&
                    n.config.contains(if (action == SemanticsActions.OnClick) SemanticsActions.OnClick else SemanticsActions.SetText)
            }?.let { return it }
            ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS)
        }
        // Lists every text on screen, to show what was there instead.
        throw NoSuchElementException("nothing shows \"$text\" in ${texts()}")
    }

    /** Clicks the clickable element showing [text]. */
    fun click(text: String) {
        // Invokes the action directly, without a touch, so an element drawn over it does not
        // intercept; tap() is for that case.
        node(text, SemanticsActions.OnClick).config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper()
    }

    /** Taps the middle of what shows [text]: the topmost clickable element there gets the click. */
    fun tap(text: String) {
        // Takes the first window showing the text, and the centre of the first node in it that
        // shows it.
        val tree = trees().first { t -> t.any { text in it.texts() } }
        val centre = tree.first { text in it.texts() }.boundsInWindow.center
        // Of the clickable nodes covering that centre, the last in tree order is taken as the
        // topmost.
        tree.last { it.config.contains(SemanticsActions.OnClick) && it.boundsInWindow.contains(centre) }
            .config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper()
    }

    private fun SemanticsNode.texts() = config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text }

    /** Types [value] into the text field labelled [label]. */
    fun type(label: String, value: String) {
        node(label, SemanticsActions.SetText).config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        ShadowLooper.idleMainLooper()
    }

    /** Runs the main looper until [done] holds, for work that finishes off the main thread. */
    fun waitUntil(done: () -> Boolean) {
        // Sixty seconds of wall-clock time, not looper time: the awaited work runs on other
        // threads.
        val end = System.currentTimeMillis() + 60_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // The sleep gives background threads real time to progress between frames.
            Thread.sleep(20)
            ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS)
        }
    }
}

/**
 * Forgets the process's vault and the view-model factory's application, as a new process would:
 * Robolectric runs every test in one process, so an earlier test's would otherwise carry over.
 * Unless [onboarded] is false, the first-run pages count as seen (StartTest goes through them).
 */
@JvmOverloads
fun forgetVault(onboarded: Boolean = true) {
    // Nulls VaultProvider's static vault field.
    unnamed.VaultProvider::class.java.getDeclaredField("vault").apply { isAccessible = true }.set(null, null)
    // Clears the factory's cached instance, which would otherwise still hold an earlier test's
    // application.
    androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
        .apply { isAccessible = true }.set(null, null)
    if (onboarded) {
        // commit writes synchronously, so the flag is stored before any activity of the test reads
        // it.
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("vault", 0).edit()
            .putBoolean("hasCompletedOnboarding", true).commit()
    }
}
