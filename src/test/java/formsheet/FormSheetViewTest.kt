/*
 * Robolectric tests that drive a form sheet through its view manager in the started app. Each test
 * creates sheet 7 from the app's React host and reads the session state, dialog, bottom sheet and
 * dim view that the sheet exposes. It then opens or closes the sheet through setIsOpen, a tap, a
 * cancel or the bottom sheet behavior. Animations run on the main looper, so any state after an
 * animation is read only after idle has advanced the looper.
 */
package formsheet

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.session.SessionConfig
import be.starcasino.mobileappclient.MainActivity
import be.starcasino.mobileappclient.MainApplication
import com.facebook.react.uimanager.StateWrapperImpl
import com.facebook.react.uimanager.ThemedReactContext
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.swmansion.rnscreens.gamma.modals.formsheet.FormSheetHostViewManager
import io.sentry.internal.debugmeta.c_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The form sheet as react-native-screens' host view manager makes it in the started app. */
@RunWith(RobolectricTestRunner::class)
class FormSheetViewTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val host = (activity.application as MainApplication).reactHost
    /**
     * The manager is looked up in the host's registry by its React name.
     */
    private val manager = host.viewManagers.getValue("RNSFormSheetHost") as FormSheetHostViewManager
    private val context = ThemedReactContext(host.currentReactContext!!, activity)
    private val sheet = manager.createView(7, context)
    private val session = sheet.sheetState.session as SessionConfig
    private val dialog = sheet.sheetState.dialog as FormSheetDialog
    private val bottomSheet = sheet.sheetState.bottomSheet as View
    /**
     * The dim view is the y held by the session's frameRateRange.
     */
    private val dimming = (session.frameRateRange as c_2).y as View

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun open() {
        // A full-width child 400 px tall provides the content height that opening reports.
        manager.addView(sheet, View(activity).apply { layoutParams = ViewGroup.LayoutParams(-1, 400) }, 0)
        manager.setIsOpen(sheet, true)
        // 300 ms covers the presenting animation.
        idle(300)
    }

    @Test
    fun opensWithItsDimAndClosesSlidingDown() {
        val state = StateWrapperImpl()
        // The state wrapper is set before opening so the measured content height can be written to
        // it.
        manager.updateState(sheet, state)
        open()
        assertTrue(dialog.isShowing)
        assertEquals(SheetState.PRESENTED, session.preferredFeatureGroup)
        assertEquals(0.3f, dimming.alpha, 0.001f)
        // The dim view shares the bottom sheet's parent.
        assertSame(bottomSheet.parent, dimming.parent)
        assertEquals(0f, bottomSheet.translationY)
        // The content's size went to the Fabric state.
        assertEquals(400, state.stateData!!.toHashMap()["contentHeight"])

        manager.setIsOpen(sheet, false)
        // Closing is asynchronous: the state is DISMISSING at once and reaches DISMISSED only
        // after the animation.
        assertEquals(SheetState.DISMISSING, session.preferredFeatureGroup)
        idle(300)
        assertFalse(dialog.isShowing)
        assertEquals(SheetState.DISMISSED, session.preferredFeatureGroup)
        assertEquals(0f, dimming.alpha)
        // Dismissal slides the sheet down by its own height, and the session's attachment is
        // cleared.
        assertEquals(bottomSheet.height.toFloat(), bottomSheet.translationY)
        assertNull(session.attachment)
    }

    @Test
    fun aCloseWhilePresentingDismissesOncePresented() {
        manager.setIsOpen(sheet, true)
        manager.setIsOpen(sheet, false)
        // A close during presenting waits for presentation to end, so the state stays PRESENTING.
        assertEquals(SheetState.PRESENTING, session.preferredFeatureGroup)
        // 600 ms covers the presenting animation and the dismissing one that follows it.
        idle(600)
        assertFalse(dialog.isShowing)
        assertEquals(SheetState.DISMISSED, session.preferredFeatureGroup)
    }

    @Test
    fun aTapOnTheDimDismissesNativelyAndTellsJs() {
        open()
        dimming.performClick()
        // The tap closes the sheet at once and tells JS through onNativeDismiss.
        assertFalse(sheet.open)
        assertEquals("onNativeDismiss", context.jsCalls.last().args[0])
        idle(300)
        assertFalse(dialog.isShowing)
        assertEquals(SheetState.DISMISSED, session.preferredFeatureGroup)
        // A second dismissal of a dismissed sheet is left alone.
        val calls = context.jsCalls.size
        dialog.cancel()
        assertEquals(calls, context.jsCalls.size)
    }

    @Test
    fun aSheetDraggedHiddenClosesWithoutAnimating() {
        open()
        // Setting the behavior to hidden dismisses the dialog and clears the open flag.
        BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_HIDDEN
        idle(1000)
        assertFalse(dialog.isShowing)
        assertEquals(SheetState.DISMISSED, session.preferredFeatureGroup)
        assertFalse(sheet.open)
    }
}
