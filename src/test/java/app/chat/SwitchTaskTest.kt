/*
 * Runs SwitchTask, a callable built from an integer tag and a target, for image decoding and for
 * many small jobs on views, providers and coroutines, asserting the result or the target's state.
 * Images are made on the fly: image draws a red bitmap and compresses it, source wraps the bytes
 * as a Coil ImageSource, and options builds Coil Options with a chosen size, scale and parameters.
 * NATIVE graphics mode makes Robolectric decode bitmaps for real, so sizes and pixel colours can
 * be checked. bitmapOf unwraps a DecodeResult into its Bitmap.
 */
package app.chat

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.exifinterface.media.ExifInterface
import androidx.recyclerview.widget.RecyclerView
import coil.decode.ExifOrientationPolicy
import coil.decode.ImageSource
import coil.request.Options
import coil.request.Parameters
import coil.size.Scale
import coil.size.Size
import com.facebook.react.bridge.ReactContext
import compose.DismissHolder
import compose.SheetResult
import decode.DecodeRequest
import decode.SourceRequest
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import kotlinx.coroutines.async
import okio.buffer
import okio.source
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import session.SessionHolder
import zendesk.messaging.android.internal.conversationslistscreen.list.ConversationsListView

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SwitchTaskTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Reads the bytes through an okio buffered source, which is what ImageSource takes.
     */
    private fun source(bytes: ByteArray) = ImageSource(bytes.inputStream().source().buffer(), context)

    private fun options(size: Size, scale: Scale = Scale.FIT, parameters: Parameters = Parameters.EMPTY) =
        Options(context, Bitmap.Config.ARGB_8888, null, size, scale, false, false, true, null, okhttp3.Headers.headersOf(), coil.request.Tags.EMPTY, parameters)

    private fun image(width: Int, height: Int, format: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG): ByteArray {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        // PNG ignores the quality of 100; for JPEG, it keeps the output as close to the source as
        // the format allows.
        return ByteArrayOutputStream().also { bitmap.compress(format, 100, it) }.toByteArray()
    }

    /**
     * Throws ClassCastException if the result or its drawable is of another type.
     */
    private fun bitmapOf(result: Any?) = ((result as coil.decode.DecodeResult).drawable as BitmapDrawable).bitmap

    @Test
    fun bitmapDecoderSamplesAndRotatesByExif() {
        // 100x50 into 50x50 (FIT): power-of-two sampling by 2 gives 50x25, no further scaling.
        val sampled = SwitchTask(6, DecodeRequest(source(image(100, 50)), options(Size(50, 50)), ExifOrientationPolicy.IGNORE))() as coil.decode.DecodeResult
        // isSampled is true because the image was decoded at a reduced sample size.
        assertTrue(sampled.isSampled)
        assertEquals(50 to 25, bitmapOf(sampled).run { width to height })

        // A JPEG whose EXIF orientation is 6 (90 degrees) comes out turned: 40x20 becomes 20x40.
        val file = File.createTempFile("exif", ".jpg").apply { writeBytes(image(40, 20, Bitmap.CompressFormat.JPEG)) }
        // saveAttributes rewrites the file, so the bytes read next carry the new orientation.
        ExifInterface(file).apply { setAttribute(ExifInterface.TAG_ORIENTATION, "6") }.saveAttributes()
        val turned = SwitchTask(6, DecodeRequest(source(file.readBytes()), options(Size.ORIGINAL), ExifOrientationPolicy.RESPECT_ALL))()
        assertEquals(20 to 40, bitmapOf(turned).run { width to height })
        // IGNORE leaves it as stored.
        val asStored = SwitchTask(6, DecodeRequest(source(file.readBytes()), options(Size.ORIGINAL), ExifOrientationPolicy.IGNORE))()
        assertEquals(40 to 20, bitmapOf(asStored).run { width to height })

        // Bytes that are not an image make BitmapFactory return null, and the decoder turns that
        // into an exception.
        val failure = runCatching { SwitchTask(6, DecodeRequest(source("nope".toByteArray()), options(Size.ORIGINAL), ExifOrientationPolicy.IGNORE))() }
        assertTrue(failure.exceptionOrNull()!!.message!!.startsWith("BitmapFactory returned a null bitmap"))
        // Robolectric's Movie decodes no GIF, so only the failure runs here.
        val gif = runCatching { SwitchTask(7, SourceRequest(source("nope".toByteArray()), options(Size.ORIGINAL)))() }
        assertEquals("Failed to decode GIF.", gif.exceptionOrNull()!!.message)
    }

    @Test
    fun svgIsRasterisedKeepingItsAspectWithExtraCss() {
        val svg = """<svg xmlns="http://www.w3.org/2000/svg" width="100" height="50"><rect width="100" height="50" fill="red"/></svg>"""
        // Fitting 100x50 into 200x200 uses the smaller ratio, 200/100 = 2, which gives 200x100.
        val plain = bitmapOf(SwitchTask(8, SourceRequest(source(svg.toByteArray()), options(Size(200, 200))))())
        assertEquals(200 to 100, plain.width to plain.height)
        // The centre pixel keeps the rectangle's red fill.
        assertEquals(Color.RED, plain.getPixel(100, 50))
        // The coil#css parameter adds a style sheet that turns the rectangle blue.
        val css = Parameters.Builder().set("coil#css", "rect { fill: blue }").build()
        val styled = bitmapOf(SwitchTask(8, SourceRequest(source(svg.toByteArray()), options(Size(200, 200), Scale.FILL, css)))())
        // FILL uses the larger ratio, 200/50 = 4, so the width becomes 400, and the pixel shows
        // the CSS colour.
        assertEquals(400 to Color.BLUE, styled.width to styled.getPixel(100, 50))
        // Without an own size, ORIGINAL falls back to 512.
        val unsized = bitmapOf(SwitchTask(8, SourceRequest(source("<svg xmlns=\"http://www.w3.org/2000/svg\"/>".toByteArray()), options(Size.ORIGINAL)))())
        assertEquals(512 to 512, unsized.width to unsized.height)
    }

    @Test
    fun smallJobsEachActOnTheirTarget() {
        // Tag 0 yields the system ConnectivityManager for the binder's context.
        assertTrue(SwitchTask(0, network.ConversationBinder(context))() is ConnectivityManager)
        val ran = ArrayList<Any>()
        // Tag 2 runs the task; ran collects what each job adds so that the order can be checked
        // later.
        SwitchTask(2, taskdispatch.TaskDispatcherTask { ran += 2 })()
        // Tag 5 returns the value inside the provided Lazy.
        assertEquals(7, SwitchTask(5, result.ResultProvider { lazy { 7 } })())
        val log = zendesk.messaging.android.internal.conversationscreen.messagelog.MessageLogView(context)
        SwitchTask(9, log)()
        // Tag 9 marks the message log as having seen the latest entry.
        assertTrue(log.hasSeenLatest)
        assertEquals("camera", SwitchTask(10, camera.CameraFactory { "camera" })())
        val builder = config.ConfigWrapper.Builder()
        // Tag 12 builds a ConfigWrapper whose builder ends up not enabled.
        assertTrue((SwitchTask(12, connection.ProviderHolder { builder })() as config.ConfigWrapper).builder.enabled.not())
        val executor = Executor { it.run() }
        assertEquals(executor, SwitchTask(14, executors.ExecutorProvider { executor })())
        val cached = cache.CachedValue<Any?, Any?>("k", "v")
        assertEquals(cached, SwitchTask(16, cached)())
        assertEquals(ids.PackedId(0x1FFFFFFFFL), SwitchTask(17, ids.IdParts(1, -1))())
        val view = attachment.AttachmentView().apply { listener = {}; listeners += "l"; callbacks += "c" }
        assertEquals(true, SwitchTask(19, view)())
        // Tag 19 clears the listener and both lists, releases the view, and returns true.
        assertTrue(view.listener == null && view.listeners.isEmpty() && view.callbacks.isEmpty() && view.released)
        assertEquals(true, SwitchTask(20, attachment.AttachmentCell())())
        // Tag 26 also releases a cell.
        assertTrue(attachment.AttachmentCell().also { SwitchTask(26, it)() }.released)
        // Tag 21 returns the list view as a RecyclerView.
        assertTrue(SwitchTask(21, ConversationsListView(context))() is RecyclerView)
        assertEquals("called", SwitchTask(22, java.util.concurrent.Callable { "called" })())
        SwitchTask(23, Runnable { ran += 23 })()
        // Only tags 2 and 23 have added to ran by now, in call order.
        assertEquals(listOf<Any>(2, 23), ran)
        // Tag 25 maps WAITING to 3; TERMINATED has no branch and throws
        // NoWhenBranchMatchedException.
        assertEquals(3, SwitchTask(25, mode.ModeProvider { Thread.State.WAITING })())
        assertTrue(runCatching { SwitchTask(25, mode.ModeProvider { Thread.State.TERMINATED })() }.exceptionOrNull() is NoWhenBranchMatchedException)
        var dismissed = false
        SwitchTask(27, compose.ComposeSheet { dismissed = true })()
        assertTrue(dismissed)
        assertEquals("content", SwitchTask(28, compose.ComposeHost("content"))())
        // The callback holds a click handler and a pair of values that selecting passes to it.
        val selectable = selection.SelectableView(selection.SelectableView.Callback({ a, b -> ran += "$a$b" }, "x" to "y"))
        SwitchTask(13, selectable)()
        // Selecting calls the handler with x and y and records one ViewAction(16).
        assertTrue(selectable.isSelected && "xy" in ran && selectable.actions == listOf(connection.ViewAction(16)))
        val unselectable = selection.SelectableView(selection.SelectableView.Callback(null, null to null))
        SwitchTask(13, unselectable)()
        // With no handler and null values, the view stays unselected and adds no action.
        assertTrue(!unselectable.isSelected && unselectable.actions.isEmpty())
        // The dismiss continuation is resumed once; a second call leaves it alone.
        runBlocking {
            lateinit var holder: DismissHolder
            // async starts a coroutine that stays suspended until the holder's continuation is
            // resumed.
            val waiting = async { suspendCancellableCoroutine<SheetResult> { holder = DismissHolder(it) } }
            // yield lets the async body run, so holder is set before SwitchTask uses it.
            yield()
            assertEquals(true, SwitchTask(99, holder)())
            // Resuming a continuation twice throws IllegalStateException, so the second call has
            // to return without resuming it.
            assertEquals(true, SwitchTask(99, holder)())
            assertEquals(SheetResult.Dismissed, waiting.await())
        }
    }

    @Test
    fun textCellCopyMenuCopiesTheText() {
        // The cell carries a Copy action so that tag 15 can offer it in a popup menu.
        val cell = zendesk.ui.android.conversation.textcell.TextCellView(context).apply {
            text = "hello"
            rendering = textcell.TextCellModel(state = textcell.TextCellData(entityActionStates = listOf(actions.CellAction("Copy"))))
        }
        SwitchTask(15, cell)()
        // Robolectric's shadow keeps the most recently shown popup menu, which is how the test
        // finds it.
        val menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu().menu
        assertEquals("Copy", menu.getItem(0).title)
        // Clicking the first item through the shadow's listener runs the copy.
        org.robolectric.Shadows.shadowOf(org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu()).onMenuItemClickListener.onMenuItemClick(menu.getItem(0))
        val clipboard = context.getSystemService(android.content.ClipboardManager::class.java)
        assertEquals("hello", clipboard!!.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun sessionIsUsableWhenEnabledAndNothingRuns() {
        // Builds a session with an enabled flag and an optional pending job, and asks tag 11
        // whether the session can be used.
        fun check(enabled: Boolean, pending: SessionHolder.Pending?) =
            SwitchTask(11, SessionHolder(SessionHolder.Session(SessionHolder.Flags(enabled), pending)))()
        val owner = { enabled: Boolean -> SessionHolder.Session(SessionHolder.Flags(enabled), null) }
        assertEquals(true, check(true, null))
        assertEquals(false, check(false, null))
        assertEquals(true, check(true, SessionHolder.Pending(AtomicBoolean(false), false, false, owner(false))))
        // A set atomic flag blocks even an enabled session; in the next two cases, both booleans
        // set block the session unless the pending owner is enabled.
        assertEquals(false, check(true, SessionHolder.Pending(AtomicBoolean(true), false, false, owner(false))))
        assertEquals(false, check(true, SessionHolder.Pending(AtomicBoolean(false), true, true, owner(false))))
        assertEquals(true, check(true, SessionHolder.Pending(AtomicBoolean(false), true, true, owner(true))))
    }

    @Test
    fun backPressGoesToTheReactHostActivity() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var pressed = 0
        activity.onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                pressed++
            }
        })
        // onHostResume makes the activity the React context's current activity.
        val host = ReactContext(context).apply { onHostResume(activity) }
        // Tag 24 reaches the activity through the view's React context and sends it one back
        // press.
        SwitchTask(24, header.HeaderScreen(FrameLayout(host)))()
        assertEquals(1, pressed)
        SwitchTask(24, header.HeaderScreen(FrameLayout(context)))() // not in React: nothing
        assertEquals(1, pressed)
    }
}
