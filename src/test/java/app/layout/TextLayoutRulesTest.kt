/*
 * Tests three layout rules. DeferredCheck tells whether a TextLayoutState's layout result is
 * current for its text. ParallelRunner decides which texts are eligible for background prefetch
 * and submits them to the executor that the composition provides. SizedMeasurePolicy sizes a
 * layout either to its constraints or to a width payload plus the child's height.
 * ParallelRunner.multiCore is static and is set explicitly before each eligibility check, so the
 * outcome does not depend on the host machine except in the null case.
 */
package app.layout

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalFontFamilyResolver
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.createFontFamilyResolver
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.compose.ComposeHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException
import kotlin.jvm.internal.Ref

/** The text layout checks (current layout, parallel prefetch) and the sized measure policy. */
@RunWith(RobolectricTestRunner::class)
class TextLayoutRulesTest {
    @Test
    fun layoutIsCurrentOnlyForTheTextItWasMadeFor() {
        val measurer = TextMeasurer(createFontFamilyResolver(RuntimeEnvironment.getApplication()), Density(1f), LayoutDirection.Ltr)
        val state = TextLayoutState(AnnotatedString("hello"))
        // No layout result has been measured yet, so there is nothing to be current.
        assertEquals(false, DeferredCheck(state, 2)())
        state.layoutResult.value = measurer.measure(AnnotatedString("hello"))
        // The result was measured from the same text, so the check passes.
        assertEquals(true, DeferredCheck(state, 0)())
        state.text = AnnotatedString("hello!")
        // Changing the text makes the stored layout stale.
        assertEquals(false, DeferredCheck(state, 1)())
        assertEquals(false, DeferredCheck(null, 0)())
    }

    @Test
    fun eligibleTextIsPrefetchedOnTheCompositionsExecutor() {
        ParallelRunner.multiCore = true
        // With multiple cores, only lengths from 8 to 999 qualify: 7 is too short and 1000 too
        // long.
        assertEquals(listOf(false, true, true, false), listOf(7, 8, 999, 1000).map(ParallelRunner::isParallelEligible))
        ParallelRunner.multiCore = false
        assertEquals(false, ParallelRunner.isParallelEligible(500))
        ParallelRunner.multiCore = null
        // With multiCore unset, eligibility falls back to the machine having at least 4
        // processors.
        assertEquals(Runtime.getRuntime().availableProcessors() >= 4, ParallelRunner.isParallelEligible(500))

        ParallelRunner.multiCore = true
        val tasks = ArrayList<Runnable>()
        val texts = listOf("a long enough text", "short", "refused by the executor")
        ComposeHost().show {
            val resolver = LocalFontFamilyResolver.current
            // This executor records submitted tasks instead of running them, so they can be
            // inspected afterwards.
            CompositionLocalProvider(ParallelRunner.executorKey provides Executor { tasks += it }) {
                // "short" has 5 characters, below the minimum of 8, so only the 18-character text
                // is submitted.
                texts.take(2).forEach { ParallelRunner.launchBackground(AnnotatedString(it), TextStyle(), resolver, emptyList<Any>()) }
            }
            // The rejection must not escape, because the composition goes on to the next call.
            CompositionLocalProvider(ParallelRunner.executorKey provides Executor { throw RejectedExecutionException() }) {
                ParallelRunner.launchBackground(AnnotatedString(texts[2]), TextStyle(), resolver, emptyList<Any>())
            }
            // Outside any provider the default executor for executorKey is used, so this call adds
            // nothing to `tasks`.
            ParallelRunner.launchBackground(AnnotatedString(texts[0]), TextStyle(), resolver, emptyList<Any>())
        }
        assertEquals(listOf(texts[0]), tasks.map { (it as app.prefetch.TextPrefetchTask).text.text })
        // Runs the one captured task to show that it completes without throwing.
        tasks.single().run()
    }

    @Test
    fun measurePolicyFillsTheConstraintsOrTakesPayloadWidthAndChildHeight() {
        val sizes = HashMap<Int, IntSize>()
        val host = ComposeHost().show {
            Column {
                Box(Modifier.size(50.dp, 40.dp)) {
                    // Kind 0 fills the fixed 50 by 40 dp constraints of the outer Box and ignores
                    // the child's 10 dp.
                    Layout({ Box(Modifier.size(10.dp)) }, Modifier.onSizeChanged { sizes[0] = it }, SizedMeasurePolicy(0, Unit))
                }
                val width = Ref.FloatRef().apply { element = 12.3f }
                // Kind 1 takes its width from the payload, 12.3 rounded up to 13 px, and its
                // height from the 6 dp child.
                Layout({ Box(Modifier.size(10.dp, 6.dp)) }, Modifier.onSizeChanged { sizes[1] = it }, SizedMeasurePolicy(1, width))
            }
        }
        // Converts dp to pixels at the activity's density and truncates the result.
        val px = { dp: Int -> (dp * host.activity.resources.displayMetrics.density).toInt() }
        assertEquals(IntSize(px(50), px(40)), sizes[0])
        assertEquals(IntSize(13, px(6)), sizes[1])
    }
}
