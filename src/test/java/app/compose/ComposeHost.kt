package app.compose

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor

/**
 * Composes content in a ComponentActivity (or the [activityClass] given, with its own content, or the activity [shown]) under Robolectric
 * (paused Choreographer) and reads it through semantics.
 */
class ComposeHost(activityClass: Class<out ComponentActivity> = ComponentActivity::class.java, shown: ComponentActivity? = null) {
    init {
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        // A post of the run's UI dispatcher that an earlier test left pending was dropped with that test's looper:
        // clear its pending marks, so that it posts again.
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        for (pending in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch")) {
            AndroidUiDispatcher::class.java.getDeclaredField(pending).apply { isAccessible = true }.setBoolean(dispatcher, false)
        }
    }

    val activity: ComponentActivity = shown ?: Robolectric.buildActivity(activityClass).setup().get()

    fun show(content: @Composable () -> Unit): ComposeHost {
        activity.setContent(content = content)
        return frames()
    }

    /** Runs [count] frames of 16 ms. */
    fun frames(count: Int = 5): ComposeHost {
        repeat(count) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }
        return this
    }

    val nodes: List<SemanticsNode>
        get() = root(activity.window.decorView)!!.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)

    val texts: List<String> get() = nodes.flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    val descriptions: List<String> get() = nodes.flatMap { it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }

    /** Clicks the innermost clickable node that shows [text] (as text or description), and runs a frame. */
    fun click(text: String): ComposeHost {
        val node = nodes.last { it.config.getOrNull(SemanticsActions.OnClick) != null && text in it.shown() }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        return frames(1)
    }

    private fun SemanticsNode.shown(): List<String> = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() + children.flatMap { it.shown() }

    companion object {
        /**
         * Runs what state written outside a composition posted to the main looper. Call it at the end of such a
         * test: Compose's UI dispatcher lives for the whole run and stops dispatching after a test that ended
         * with one of its posts pending, so later compositions would get no frames.
         */
        fun idleMainLooper() = shadowOf(Looper.getMainLooper()).idle()
    }

    private fun root(view: View): ViewRootForTest? {
        if (view is ViewRootForTest) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) root(view.getChildAt(i))?.let { return it }
        return null
    }
}
