/*
 * Checks SwitchAction, which pairs a kind number with a payload and runs one kind-specific job
 * when invoked, by running each kind once and asserting its return value or side effect. The tests
 * group the kinds by area: databases and files, serialization descriptors, image cache and
 * decoding, messaging views, Compose state holders, and host glue for activities, insets and
 * listeners. Robolectric supplies the application, system services, activities and views, so the
 * expected paths, memory class and lifecycle counts come from real shadows. The last test resumes
 * a SuspendContinuation directly. Visibility errors are suppressed so the tests can read internal
 * members such as capturedKClass.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.dispatch3

import android.app.ActivityManager
import android.database.sqlite.SQLiteDatabase
import android.media.MediaCodec
import android.os.Bundle
import app.filestore.ActiveFileRegistry
import app.miraren.core.database.*
import dimension.*
import geometry.PackedSize
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.*
import layout.LayoutHost
import observation.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import saveable.*
import sqlhelper.*
import zendesk.messaging.android.internal.conversationscreen.*
import java.io.File
import kotlin.coroutines.EmptyCoroutineContext

@RunWith(RobolectricTestRunner::class)
class SwitchActionTest {
    /**
     * Each check builds a new SwitchAction, so the kind picks the branch and the payload is its
     * only input; each caller casts the result to whatever that kind yields.
     */
    private fun act(kind: Int, payload: Any?) = SwitchAction(kind, payload).invoke()
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun persistenceKinds() {
        val opener = h_2(MediaCodec.createByCodecName("c2.test.avc.decoder"), null)
        // Kind 0 opens an in-memory database, which reports ":memory:" as its path.
        assertEquals(":memory:", (act(0, opener) as SQLiteDatabase).path)
        val path = File(context.filesDir, "a.db").path
        // Kind 1 opens the database at the path carried by the OpenRequest, here a file under the
        // app's filesDir.
        assertEquals(path, (act(1, OpenRequest(opener, path)) as SQLiteDatabase).path)
        // ActiveFileRegistry is a shared singleton; the path is added first so that kind 2 has an
        // entry to remove, and the isEmpty check that follows holds only if nothing else is
        // registered.
        ActiveFileRegistry.activePaths += File("x.preferences_pb").absolutePath
        act(2, File("x.preferences_pb"))
        assertTrue(ActiveFileRegistry.activePaths.isEmpty())
        // Kind 6 calls the supplier and returns its file as an absolute path for a name ending in
        // ".preferences_pb"; the next line shows that "x.pb" makes it throw IllegalStateException
        // instead.
        assertEquals(File("x.preferences_pb").absoluteFile, act(6, files.FileSupplier { File("x.preferences_pb") }))
        assertThrows(IllegalStateException::class.java) { act(6, files.FileSupplier { File("x.pb") }) }
        // Kind 12 turns a LazyOpenHelper into a DatabaseOpenHelper; with these flags, "n.db"
        // resolves to an absolute path under noBackupFilesDir, and the writable database has
        // write-ahead logging on.
        val helper = act(12, LazyOpenHelper(context, "n.db", Callback(1), true, false, true)) as DatabaseOpenHelper
        assertEquals(File(context.noBackupFilesDir, "n.db").absolutePath, helper.databaseName)
        assertTrue(helper.writableDatabase.isWriteAheadLoggingEnabled)
        // With a null name, the helper's databaseName also stays null.
        assertNull((act(12, LazyOpenHelper(context, null, Callback(1), true, false, false)) as DatabaseOpenHelper).databaseName)
    }

    @Test
    fun serializationKinds() {
        // Kind 4 returns a descriptor whose text matches the polymorphic serializer's own
        // descriptor and that still carries CharSequence as its captured class.
        val descriptor = act(4, PolymorphicSerializer(CharSequence::class)) as SerialDescriptor
        assertEquals(PolymorphicSerializer(CharSequence::class).descriptor.toString(), descriptor.toString())
        assertEquals(CharSequence::class, descriptor.capturedKClass)
        // A plugin-generated descriptor with serial name "p", no generated serializer and zero
        // elements; kind 7 returns its hashCode.
        val generated = kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("p", null, 0)
        assertEquals(generated.hashCode(), act(7, generated))
        // Kind 22 turns an array into an iterator that yields the elements in their original
        // order.
        assertEquals(listOf(1, 2), (act(22, arrayOf(1, 2)) as Iterator<*>).asSequence().toList())
    }

    @Test
    fun imageKinds() {
        // memoryClass is given in megabytes; multiplying it by 1048576 gives the byte sizes the
        // cache is expected to use.
        val manager = context.getSystemService(ActivityManager::class.java)!!
        // Kind 9 sizes the strong level at 20% of the memory class. For example, a memory class of
        // 16 gives 0.2 * 16 * 1048576 = 3355443.2, which is truncated to 3355443 bytes.
        val cache = act(9, d_2(null, context, null, 0, false)) as imagememory.TwoLevelCache
        assertEquals((0.2 * manager.memoryClass * 1048576L).toLong(), cache.strong.maxSize)
        // The low-RAM flag is read when kind 9 runs again, so the second cache gets 15%, which is
        // 2516582 bytes for a memory class of 16.
        Shadows.shadowOf(manager).setIsLowRamDevice(true)
        assertEquals((0.15 * manager.memoryClass * 1048576L).toLong(), (act(9, d_2(null, context, null, 0, false)) as imagememory.TwoLevelCache).strong.maxSize)
        // Encodes a 400x300 RGB PNG so the decoder has real image bytes.
        val png = java.io.ByteArrayOutputStream().also {
            javax.imageio.ImageIO.write(java.awt.image.BufferedImage(400, 300, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", it)
        }.toByteArray()
        // Kind 10 decodes a fresh buffer of the PNG bytes with the given target, FILL scale and
        // inexact precision.
        fun decode(size: TargetSize) = act(10, decode.FactoryBitmapDecoder({ okio.Buffer().write(png) }, imagerequest.ImageOptions(context, size, Scale.FILL, PrecisionMode.INEXACT))) as coil3.decode.DecodeResult
        // A 100x100 target is smaller than the 400x300 source, so the bitmap is sampled down below
        // 400 wide; ORIGINAL keeps the full size and isSampled stays false.
        val sampled = decode(TargetSize(100, 100))
        assertTrue(sampled.isSampled && (sampled.image as coil3.BitmapImage).bitmap.width < 400)
        assertFalse(decode(TargetSize.ORIGINAL).isSampled)
        val store = cachestore.CacheStore()
        // Kind 26 resolves the loader's lazy value and returns that same CacheStore instance.
        assertSame(store, act(26, imaging.LoaderHandle(imaging.LoaderHandle.Loader(lazy { store }))))
    }

    @Test
    fun messagingKinds() {
        // The three callbacks add 1, 10 and 100, so a total of 111 shows that kinds 23, 28 and 29
        // each fired their own click or retry exactly once.
        var clicks = 0
        val button = zendesk.ui.android.common.button.ButtonView(context).apply { rendering = ui.button.FormButtonRendering(onClick = { clicks++ }) }
        act(23, button)
        val banner = ConnectionBannerView(context)
        banner.rendering = connectionbanner.ConnectionBannerRendering(bannerbuilder.ConnectionBannerBuilder(13).apply { onRetryClicked = { clicks += 10 } })
        act(28, banner)
        val retry = RetryErrorView(context)
        retry.rendering = retryerror.RetryErrorRendering(retryerror.RetryErrorRendering.Builder().apply { onRetryClicked = { clicks += 100 } })
        act(29, retry)
        assertEquals(111, clicks)
        val client = app.chat.ClientFixture()
        try {
            // get() returns the activity without running its lifecycle, so the view model can be
            // assigned before kind 3 acts on the activity.
            val activity = Robolectric.buildActivity(zendesk.messaging.android.internal.messagingscreen.MessagingActivity::class.java).get()
            val vm = messaging.state.MessagingViewModel(messaging.state.MessagingEntryPointHandler(client.lorlaVex),
                androidx.lifecycle.SavedStateHandle(mapOf("CONVERSATION_ID" to "c1")), client.analytics, client.dispatcher)
            vm.handleAction(messaging.state.ClearNotification)
            activity.messagingScreenViewModel = vm
            act(3, activity)
            app.chat.awaitTrue { vm.state.value is messaging.state.Success }
        } finally {
            // Closed in finally, so the fixture is released even when the wait for Success fails.
            client.close()
        }
    }

    @Test
    fun composeKinds() {
        assertEquals("c", act(14, LayoutHost("c")))
        // A SwitchAction built from a LayoutHost and a Long reports kind 14, not the 5L passed in.
        assertEquals(14, SwitchAction(LayoutHost(null), 5L).kind)
        // Puts the width's float bits in the high 32 bits and the height's bits in the low 32, so
        // packed(10f, 20f) holds a 10 by 20 size.
        fun packed(w: Float, h: Float) = PackedSize((w.toRawBits().toLong() shl 32) or h.toRawBits().toLong())
        // Kind 17 returns the host's value for a 10 by 20 size. It returns null for the raw packed
        // value on the next line and for a zero width.
        assertEquals("c", act(17, tracking.SizeTracker(androidx.compose.runtime.mutableStateOf(packed(10f, 20f)), LayoutHost("c"))))
        assertNull(act(17, tracking.SizeTracker(androidx.compose.runtime.mutableStateOf(PackedSize(9205357640488583168L)), LayoutHost("c"))))
        assertNull(act(17, tracking.SizeTracker(androidx.compose.runtime.mutableStateOf(packed(0f, 20f)), LayoutHost("c"))))
        // Kind 24 runs the holder's save lambda on its value, so 3 becomes "saved 3"; a null value
        // makes it throw IllegalArgumentException.
        assertEquals("saved 3", act(24, SaveableValueHolder({ _, v -> "saved $v" }, 3)))
        assertThrows(IllegalArgumentException::class.java) { act(24, SaveableValueHolder({ _, v -> v }, null)) }
        // Kind 25 runs the lambda into a Bundle and returns it; when the lambda writes nothing, it
        // returns null.
        assertEquals(1, (act(25, StateRegistryHolder { it.putInt("k", 1) }) as Bundle).getInt("k"))
        assertNull(act(25, StateRegistryHolder {}))
        val changed = mutableListOf<Any?>()
        val observer = StateObserverImpl()
        // One pending scope holding the 20 invalidated values 0 to 19, plus one pending change
        // "late". A size of 21 shows that kind 27 delivers each of them exactly once.
        observer.pendingScopes.add(ObservedScope { changed += it }.apply { (0 until 20).forEach { invalidated.add(it) } })
        observer.pendingChanges += setOf("late")
        act(27, observer)
        assertEquals((0 until 20).toSet() + "late", changed.toSet())
        assertEquals(21, changed.size)
    }

    @Test
    fun hostAndGlueKinds() {
        // Kinds 15, 16 and 11 pass through what their holders carry: Unit, the string "s" and the
        // "dark" appearance.
        assertEquals(Unit, act(15, com.microblink.blinkid.ux.MisaVioUxViewModel()))
        assertEquals("s", act(16, com.microblink.blinkid.ux.scanning.BlinkIdAnalyzer("s")))
        assertEquals("dark", act(11, com.facebook.react.modules.appearance.AppearanceModule("dark")))
        val activity = Robolectric.buildActivity(androidx.activity.ComponentActivity::class.java).get()
        val observers = (activity.lifecycle as androidx.lifecycle.LifecycleRegistry).observerCount
        act(5, activity)
        // Kind 5 adds exactly one lifecycle observer to the activity.
        assertEquals(observers + 1, (activity.lifecycle as androidx.lifecycle.LifecycleRegistry).observerCount)
        assertEquals(listOf("k" to 1), act(8, "k" to 1))
        // Two kind 13 calls for the same activity return the same instance.
        assertSame(act(13, activity), act(13, activity))
        val host = component.ComponentHost()
        assertSame(host, (act(19, host) as component.HostCallbacks).host)
        // Kind 20 returns the 48-pixel bottom system-window inset as a float.
        assertEquals(48f, act(20, androidx.core.view.WindowInsetsCompat.Builder().setSystemWindowInsets(androidx.core.graphics.Insets.of(0, 0, 0, 48)).build()))
        val source = settings.SettingsSource()
        assertSame(source, (act(21, source) as wrappers.SettingsWrapper).source)
        var drawn = 0
        val editText = android.widget.EditText(context)
        val listener = android.view.ViewTreeObserver.OnPreDrawListener { drawn++; true }
        editText.viewTreeObserver.addOnPreDrawListener(listener)
        // After kind 18 runs on the binding, a pre-draw dispatch no longer reaches the listener,
        // so drawn stays 0.
        act(18, textfield.EditTextBinding(editText, listener))
        editText.viewTreeObserver.dispatchOnPreDraw()
        assertEquals(0, drawn)
    }

    @Test
    fun continuationResumesItsTaskWithTheResumedValue() {
        var got: Any? = null
        // invokeSuspend records the resumed value and returns COROUTINE_SUSPENDED, so the resume
        // stops there and the empty outer completion is never called.
        val done = object : kotlin.coroutines.jvm.internal.ContinuationImpl(kotlin.coroutines.Continuation<Any?>(EmptyCoroutineContext) {}, EmptyCoroutineContext) {
            override fun invokeSuspend(result: Result<Any?>): Any? { got = result.getOrThrow(); return kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED }
        }
        val continuation = SuspendContinuation(SuspendingTask { (it as Int) * 2 }, done)
        // Resuming with 21 runs the task, which doubles it to 42, and hands that to done; the
        // label is then expected to be Int.MIN_VALUE.
        continuation.resumeWith(Result.success(21))
        assertEquals(42, got)
        assertEquals(Int.MIN_VALUE, continuation.label)
    }
}
