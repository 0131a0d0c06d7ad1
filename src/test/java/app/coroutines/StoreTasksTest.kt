/*
 * Tests exercise a file-backed CacheStore and many kinds of BackgroundTaskLambda under
 * Robolectric, writing their files into a folder under the app's files directory. The run helper
 * turns two constructor arguments and a kind into a blocking invoke, so each assertion reads as
 * "kind N with these inputs gives this". The store test covers version counting, persistence
 * across instances, recovery from unreadable contents and the refusal of in-place mutation. Later
 * tests drive preference edits, event and campaign storage, a constraint flow, and host kinds such
 * as promises, image fetching, taps, frame loops and bitmap decoding.
 */
package app.coroutines

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.widget.FrameLayout
import androidx.compose.runtime.BroadcastFrameClock
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.lifecycle.a0_2
import androidx.work.impl.constraints.ConstraintsState
import app.analytics.AnalyticsEvent
import app.bridge2.ImageCodec
import app.coroutine.ResourceOwner
import coil.decode.DataSource
import coil.fetch.SourceResult
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.ReactApplicationContext
import com.margelo.nitro.core.Promise
import com.margelo.nitro.rive.HybridRiveFile
import com.margelo.nitro.web.image.AsyncImageLoadOptions
import com.reactnativedocumentpicker.RNDocumentPickerModule
import constraintcontrollers.ConstraintController
import constraintcontrollers.ConstraintTracker
import eventloading.StoredEventsLambda
import gesturetarget.GestureTarget
import image.ImageSourceRequest
import imagefetch.HttpFetcher
import imagefetch.HttpHeaders
import imagefetch.HttpResponse
import java.io.File
import java.io.FileNotFoundException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import kotlinx.serialization.json.Json
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import persistence.CodecSerializer
import picker.PickOptions
import pointer.PointerScope
import popup.PopupLayout
import prefs.StorageFactory
import proactive.CampaignIds
import proactive.ProactiveMessagingManager
import proactive.ProactiveMessagingStorage
import storage.JavaDataStorage

/** The file-backed store; BackgroundTaskLambda's store, constraint and host kinds. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StoreTasksTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Created up front so that store writes into this folder never meet a missing parent.
     */
    private val dir = File(context.filesDir, "store").apply { mkdirs() }
    /**
     * Invokes the lambda with the optional receiver and returns its result uncast, so callers cast
     * what they expect.
     */
    private fun run(first: Any?, second: Any?, kind: Int, receiver: Any? = null) = runBlocking { BackgroundTaskLambda(first, second, kind).invoke(receiver) }
    /**
     * Each name gets its own JSON-codec storage, so the analytics and campaign data stay apart.
     */
    private fun storage(name: String) = StorageFactory.create(name, context, CodecSerializer(ImageCodec(0, Json)), "")

    @Test
    fun fileStoreUpdatesAndRefusesBadWrites() = runBlocking {
        val file = File(dir, "value")
        val store = CacheStore(file, "none", CoroutineScope(Dispatchers.Default))
        // The first update turns the initial "none" into "none!" and bumps the version from 0 to
        // 1.
        assertEquals("none!", store.updateData { "$it!" })
        // This transform returns a value equal to the current one, so nothing is written and the
        // version below is still 1.
        assertEquals("none!", store.updateData { "none!" })
        assertEquals(1, store.coordinator().currentVersion())
        // A new store on the same file reads "none!" despite its own default, so the first update
        // reached disk.
        assertEquals("none!", CacheStore(file, "", this).read())
        val list = CacheStore(File(dir, "list"), arrayListOf<Any?>(), this)
        // The transform changes the very list it was handed, so the store sees its current data
        // mutated in place and fails with this message.
        assertEquals("Data in DataStore was mutated but DataStore is only compatible with Immutable types.", runCatching { list.updateData { (it as ArrayList<Any?>).apply { add(1) } } }.exceptionOrNull()!!.message)
        file.writeText("garbage")
        // The file now holds text the store cannot parse, so reading falls back to the default
        // "fresh", which counts as version 1.
        val corrupt = CacheStore(file, "fresh", this)
        assertEquals("fresh", corrupt.read())
        assertEquals(1, corrupt.coordinator().currentVersion())
        // "plain" is a regular file, so the target's parent exists but is not a folder and the
        // write must throw FileNotFoundException.
        val blocked = File(File(dir, "plain").apply { writeText("") }, "value")
        val failure = runCatching { CacheStore(blocked, "x", this).writeData("y", true) }.exceptionOrNull() as FileNotFoundException
        assertEquals("Unable to write in ${blocked.parent}, which is not a folder", failure.message)
        val closed = WriteScope(file).apply { close() }
        // Starts at 0, and the check below shows it reaches 2 even though the write into the
        // closed scope is refused.
        val version = Ref.IntRef()
        assertEquals("This scope has already been closed.", runCatching { ScopedCounterTask.writeVersioned(version, corrupt, "z", true, closed) }.exceptionOrNull()!!.message)
        assertEquals(2, version.element)
        val released = AtomicBoolean()
        suspendCoroutineUninterceptedOrReturn<Any?> { ResourceOwner.release(ResourceOwner { released.set(true) }, null, 20, it) }
        // The flag proves the owner's release callback ran.
        assertTrue(released.get())
    }

    @Test
    fun editsPreferencesAndRefusesANestedEdit() {
        val prefs = JavaDataStorage(PreferenceDataStoreFactory.create { File(dir, "p.preferences_pb") })
        val key = stringPreferencesKey("name")
        // Kind 21 runs the block on mutable preferences and returns the resulting snapshot.
        val edited = run(prefs, { p: MutablePreferences -> p[key] = "Ann" }, 21) as Preferences
        assertEquals("Ann", edited[key])
        val nested = assertThrows(IllegalStateException::class.java) {
            // The inner edit starts inside the outer edit's callback, which the storage rejects
            // with IllegalStateException.
            run(prefs, { _: Any? -> run(prefs, { _: Any? -> }, 21) }, 21)
        }
        assertTrue(nested.message!!.startsWith("Don't call JavaDataStorage.edit() from within an existing edit() callback."))
    }

    @Test
    fun storesAnalyticsEventsAndDropsSentCampaigns() {
        val events = a0_2(storage("analytics"))
        run(events, arrayListOf<AnalyticsEvent>(AnalyticsEvent.ConversationOpened), 13)
        run(events, arrayListOf<AnalyticsEvent>(analytics.MessagingOpened), 13)
        val stored = runBlocking { StoredEventsLambda(events, 0).invoke(this) }
        // The later batch comes first: MessagingOpened was stored second but is read ahead of
        // ConversationOpened.
        assertEquals(listOf(analytics.MessagingOpened, AnalyticsEvent.ConversationOpened), stored)

        val campaigns = ProactiveMessagingStorage(storage("campaigns"))
        // The JSON gives "once" a once-only schedule and "always" an every-time schedule.
        val manager = ProactiveMessagingManager(campaigns) {
            """[{"id":"once","schedule":{"frequency":"once"},"trigger":{"type":"page_load"}},{"id":"always","schedule":{"frequency":"every_time"}}]"""
        }
        // Over two passes "once" is due only on the first and "always" on both, giving three due
        // entries.
        repeat(2) { run(null, manager, 22) }
        assertEquals(listOf("once", "always", "always"), manager.due.map { it.id })
        // "once" is stored twice here, to check that removal also takes duplicates.
        campaigns.keyValueStore.put("ProactiveMessagingStorage.KEY_SEND_ONCE_CAMPAIGN_IDS", CampaignIds(listOf("once", "x", "once")), CampaignIds::class.java)
        // Kind 23 removes every copy of "once" and keeps the rest, leaving just "x".
        run(campaigns, "once", 23)
        assertEquals(CampaignIds(listOf("x")), campaigns.keyValueStore.get("ProactiveMessagingStorage.KEY_SEND_ONCE_CAMPAIGN_IDS", CampaignIds::class.java))
        // With "once" no longer recorded as sent, a further pass makes it due again as the fourth
        // entry.
        run(null, manager, 22)
        assertEquals("once", manager.due[3].id)
    }

    @Test
    fun tracksTheNetworkConstraint() = runBlocking {
        // Kind 24 sends into the producer scope itself; awaitClose keeps the flow open until
        // first() has one value.
        assertEquals(ConstraintsState.ConstraintsNotMet(7), callbackFlow<Any?> { BackgroundTaskLambda(null, this, 24).invoke(null); awaitClose() }.first())
        val tracker = ConstraintTracker { false }
        // The tracker always reports false and the predicate treats false as unmet, so the state
        // carries this controller's 7.
        val controller = ConstraintController(tracker, 7) { it == false }
        assertEquals(ConstraintsState.ConstraintsNotMet(7), callbackFlow<Any?> { BackgroundTaskLambda(null, controller, 25).invoke(this) }.first())
        // first() cancels the flow after one value, after which the listener must be gone and
        // tracking stopped.
        assertTrue(tracker.listeners.isEmpty() && !tracker.tracking)
    }

    @Test
    fun runsTheHostKinds() {
        val picker = RNDocumentPickerModule(ReactApplicationContext(context))
        picker.currentPickOptions = PickOptions(false, false)
        // Kind 9 resolves the picker's promise with one map per URI, the URI under "uri".
        run(picker, listOf(Uri.parse("file:///a.txt")), 9)
        assertEquals("file:///a.txt", ((picker.promiseWrapper.resolved as JavaOnlyArray).toArrayList().single() as com.facebook.react.bridge.ReadableMap).toHashMap()["uri"])
        val promise = Promise<Any?>()
        // Kind 11 completes the promise with the block's value, or rejects it with the thrown
        // exception, as the next line shows.
        run(suspend { 42 }, promise, 11)
        val failed = Promise<Any?>().also { run(suspend { error("no") }, it, 11) }
        assertEquals(42 to "no", promise.result to failed.error!!.message)
        val rive = HybridRiveFile()
        // Kind 12 waits for every job in the list, here already complete, then refreshes the file
        // exactly once.
        run(arrayListOf(Job().apply { complete() }), rive, 12)
        assertEquals(1, rive.refreshes)

        // Kind 15 takes the response as receiver; the MIME type drops the Content-Type parameters,
        // so "image/png; q=1" gives "image/png".
        val fetched = run(null, HttpFetcher("https://h/a.png", context), 15, HttpResponse(Buffer().writeUtf8("png"), HttpHeaders(mapOf("Content-Type" to "image/png; q=1")))) as SourceResult
        assertEquals("image/png" to DataSource.NETWORK, fetched.mimeType to fetched.dataSource)

        // Closing after one tap lets kind 16's collection end, so run returns.
        val taps = PointerScope().apply { taps.trySend(Offset(1f, 2f)); taps.close() }
        val target = GestureTarget().also { run(taps, it, 16) }
        // Kind 17 writes each flow value into the state, so the last, 2, remains.
        val state = mutableStateOf<Any?>(null).also { run(flowOf(1, 2), it, 17) }
        assertEquals(listOf(Offset(1f, 2f)) to 2, target.taps to state.value)

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val anchor = FrameLayout(activity)
        val popup = PopupLayout(activity, anchor)
        activity.setContentView(FrameLayout(activity).apply { addView(anchor); addView(popup) })
        anchor.translationX = 10f
        val clock = BroadcastFrameClock()
        // The first yield lets the loop wait for a frame, sendFrame wakes it once, the second
        // yield lets it handle that frame, so one update is expected.
        runBlocking { val loop = launch(clock) { BackgroundTaskLambda(null, popup, 18).invoke(this) }; yield(); clock.sendFrame(1); yield(); loop.cancel() }
        assertEquals(1, popup.positionUpdates)

        // A real 3x2 PNG gives the decoder actual image data.
        val png = File(dir, "a.png").apply { outputStream().use { Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }
        fun decode(path: String) = runBlocking { SuspendImageTask().decodeHybrid(ImageSourceRequest("u"), path, AsyncImageLoadOptions(), context) }
        assertEquals(3, decode(png.path).bitmap.width)
        // A path with no file behind it fails with this message.
        assertEquals("Requested Image is not a Bitmap!", runCatching { decode(dir.path + "/none") }.exceptionOrNull()!!.message)
    }
}
