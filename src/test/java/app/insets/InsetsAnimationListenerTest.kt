/*
 * Drives InsetsAnimationListener through the WindowInsetsAnimationCompat callbacks (onPrepare,
 * onStart, onProgress, onEnd) in three setups. The first is a form sheet with a footer inside a
 * screen stack, the second is an AnimationSet of two entries, and the third is Unistyles' platform
 * insets together with an activity. The two helpers build an animation of one type with a 250 ms
 * duration and no interpolator, and insets holding only a bottom value for one type. Each test
 * checks the counters and values the listener leaves on its targets after each callback.
 */
package app.insets

import android.app.Activity
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsCompat.Type
import animations.AnimationEntry
import animations.AnimationSet
import com.unistyles.NativePlatformInsets
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import sheet.SheetHost

@RunWith(RobolectricTestRunner::class)
class InsetsAnimationListenerTest {
    private fun animation(type: Int) = WindowInsetsAnimationCompat(type, null, 250)

    /**
     * Left, top and right stay 0, so only the bottom value reaches the listener.
     */
    private fun insets(type: Int, bottom: Int) = WindowInsetsCompat.Builder().setInsets(type, Insets.of(0, 0, 0, bottom)).build()

    @Test
    fun formSheetKeyboardCountsItsAnimationsAndFooter() {
        val sheet = ScreenSheet().apply { footer = ScreenFooter() }
        val host = SheetHost(sheet)
        val stack = ScreenStackHost()
        val listener = InsetsAnimationListener(host, stack)
        val ime = animation(Type.ime())
        // Preparing a keyboard animation adds one active sheet animation and marks the footer as
        // animating.
        listener.onPrepare(ime)
        assertEquals(1, sheet.sheetAnimationCoordinator.activeAnimationCount)
        assertTrue(sheet.footer!!.isAnimating)
        val progress = insets(Type.ime(), 300)
        // onProgress returns the very insets object it was given, and the sheet host receives that
        // same object.
        assertSame(progress, listener.onProgress(progress, listOf(ime)))
        assertSame(progress, host.appliedInsets)
        listener.onEnd(ime)
        assertEquals(0, sheet.sheetAnimationCoordinator.activeAnimationCount)
        assertFalse(sheet.footer!!.isAnimating)
        // Any ending animation updates the stack; an unmatched end leaves the count at zero.
        listener.onEnd(ime)
        listener.onEnd(animation(Type.statusBars()))
        assertEquals(0, sheet.sheetAnimationCoordinator.activeAnimationCount)
        // Each of the three onEnd calls updates the stack's controller, whether or not it matched
        // a prepare.
        assertEquals(3, stack.controller.updates)
    }

    @Test
    fun animationSetCompletesWhenItsTrackedAnimationsEnd() {
        val entries = listOf(AnimationEntry(), AnimationEntry())
        val listener = InsetsAnimationListener(AnimationSet(entries))
        val bars = animation(Type.navigationBars())
        val ime = animation(Type.ime())
        listener.onPrepare(bars)
        listener.onPrepare(ime)
        // After two prepares each entry has only one pending, so only one of the two animation
        // types is counted; the extra bars end below shows that it is navigation bars.
        entries.forEach { assertEquals(1, it.pending) }
        val bounds = WindowInsetsAnimationCompat.BoundsCompat(Insets.NONE, Insets.of(0, 40, 0, 80))
        // onStart records a value keyed by the started animation in `first`, and 10 is the value
        // expected for these bounds.
        listener.onStart(bars, bounds)
        @Suppress("UNCHECKED_CAST")
        assertEquals(mapOf(bars to 10), listener.first as Map<WindowInsetsAnimationCompat, Int>)
        listener.onProgress(insets(Type.navigationBars(), 40), listOf(bars, ime))
        listener.onEnd(ime)
        listener.onEnd(bars)
        entries.forEach { assertEquals(0, it.pending); assertEquals(1, it.completions) }
        // Ending the animations removes their records from `first`.
        assertTrue((listener.first as Map<*, *>).isEmpty())
        // An end with nothing pending goes below zero and completes nothing.
        listener.onEnd(bars)
        entries.forEach { assertEquals(-1, it.pending); assertEquals(1, it.completions) }
    }

    @Test
    fun unistylesImeHeightIsTheKeyboardAboveTheBottomInsetFlooredAtZero() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The bottom inset is 48, and it is subtracted from the keyboard height.
        val platform = NativePlatformInsets().apply { _insets.bottom = 48.0 }
        val listener = InsetsAnimationListener(platform, activity)
        val ime = animation(Type.ime())
        listener.onProgress(insets(Type.ime(), 300), listOf(ime))
        // The IME height stays 0 while _shouldListenToImeEvents is false, even when an IME
        // animation is running.
        assertEquals(0.0, platform.ime, 0.0)
        platform._shouldListenToImeEvents = true
        listener.onProgress(insets(Type.ime(), 300), listOf(animation(Type.statusBars())))
        // When it is listening but no running animation is an IME one, the height is not updated
        // either.
        assertEquals(0.0, platform.ime, 0.0)
        listener.onProgress(insets(Type.ime(), 300), listOf(ime))
        // 300 - 48 = 252.
        assertEquals(252.0, platform.ime, 0.0)
        listener.onProgress(insets(Type.ime(), 20), listOf(ime))
        // 20 - 48 is negative, so the height is floored at 0.
        assertEquals(0.0, platform.ime, 0.0)
    }
}
