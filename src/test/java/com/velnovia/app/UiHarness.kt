package com.velnovia.app

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import org.robolectric.shadows.ShadowLooper

/** Reads and drives an activity's Compose content through its ViewRootForTest. */
class UiHarness(private val activity: Activity) {
    private fun find(v: View): ViewRootForTest? = when (v) {
        is ViewRootForTest -> v
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
        else -> null
    }

    fun nodes(): List<SemanticsNode> {
        ShadowLooper.idleMainLooper()
        return find(activity.window.decorView)!!.semanticsOwner.getAllSemanticsNodes(true)
    }

    fun texts(): List<String> =
        nodes().flatMap { n -> n.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } }
}
