/*
 * Builds header views under a Material theme and checks them. StackHeaderView's toolbar child and
 * layout behaviour are verified, and ConfigBinder must move its hook from one config to the next.
 * The offset callback must fire during layout, and IconApplier must set or clear a button icon.
 */
package screen.header

import android.graphics.drawable.ColorDrawable
import android.view.ContextThemeWrapper
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.button.IconApplier
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.swmansion.rnscreens.gamma.stack.header.StackHeaderAppBarLayoutBehavior
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The stack header (Material's AppBarLayout), its config binder and offset callback, and IconApplier. */
@RunWith(RobolectricTestRunner::class)
class MaterialViewsTest {
    /**
     * Material widgets require a MaterialComponents theme, so the application context is wrapped
     * in one.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.google.android.material.R.style.Theme_MaterialComponents_Light)

    @Test
    fun stackHeaderIsAToolbarInALiftingAppBar() {
        val header = StackHeaderView(context)
        assertSame(header.toolbar, header.getChildAt(0))
        assertTrue(header.toolbar is MaterialToolbar)
        assertTrue((header.layoutParams as CoordinatorLayout.LayoutParams).behavior is StackHeaderAppBarLayoutBehavior)
        assertTrue(header.isLiftOnScroll)
        assertTrue(header.fitsSystemWindows)
    }

    @Test
    fun configBinderSwapsTheObservedConfig() {
        val host = h_2(context)
        val binder = ConfigBinder(host)
        val inbox = Qe.b("Inbox")
        binder.attachConfig(inbox, Qe.g_2("inbox"))
        // After attaching, inbox.y holds host.V0, and the toolbar shows the config's title.
        assertSame(host.V0, inbox.y)
        assertEquals("Inbox", host.header.toolbar.title)
        val chats = Qe.b("Chats")
        binder.attachConfig(chats, Qe.g_2("chats"))
        // Attaching chats clears inbox.y, and host.U0 takes the second argument's value.
        assertNull(inbox.y)
        assertEquals("chats", host.U0!!.value)
        // Only the attached config's changes reach the header.
        inbox.title = "Old"
        chats.title = "Archive"
        assertEquals("Archive", host.header.toolbar.title)
        // Attaching null clears the last config's y and the toolbar title, and sets the header's
        // visibility to GONE.
        binder.attachConfig(null, null)
        assertNull(chats.y)
        assertNull(host.header.toolbar.title)
        assertEquals(View.GONE, host.header.visibility)
    }

    @Test
    fun headerCallbackReportsTheAppBarOffsets() {
        val host = h_2(context)
        // An exact 720 by 1280 measure and layout gives the app bar offsets to report, so the
        // count rises above zero.
        host.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        host.layout(0, 0, 720, 1280)
        assertTrue(host.offsetReports > 0)
    }

    @Test
    fun iconApplierSetsTheButtonsIconWhenRun() {
        val button = MaterialButton(context)
        val icon = ColorDrawable(0xFF00FF00.toInt()).apply { setBounds(0, 0, 24, 24) }
        val applier = IconApplier(button, icon, 0)
        assertNull(button.icon)
        applier.run()
        assertEquals(0xFF00FF00.toInt(), (button.icon as ColorDrawable).color)
        // Running with a null icon removes the icon set before.
        IconApplier(button, null, 1).run()
        assertNull(button.icon)
    }
}
