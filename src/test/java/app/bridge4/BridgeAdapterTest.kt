/*
 * Exercises BridgeAdapter, most of whose constructors take a kind number and one collaborator. The
 * tests cover web-message delivery, inspector response streaming, table-version flows and
 * key-sorted entry lists. They also cover Retrofit-to-future completion, Optional conversion,
 * capped fling velocity, fragment activity results and RecyclerView flings. The remaining cases
 * are bottom-sheet scroll events, typeface and binder callbacks, image start, future and
 * audio-sink callbacks, and the objects built for several kinds. Interfaces are faked with Java
 * proxies from the handler helper, which answer by method name.
 */
package app.bridge4

import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.*
import android.widget.LinearLayout
import android.widget.TextView
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.fragment.app.*
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import be.starcasino.mobileappclient.MainApplication
import coil.ImageLoader
import coil.compose.AsyncImagePainter
import coil.request.ImageRequest
import com.facebook.react.devsupport.a_2 as DevSupport
import com.facebook.react.devsupport.inspector.InspectorNetworkRequestListener
import com.facebook.react.uimanager.events.EventDispatcher
import com.google.android.material.internal.CollapsingTextHelper
import java.io.IOException
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import java.util.Optional
import java.util.concurrent.*
import java.util.concurrent.atomic.*
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.runBlocking
import okhttp3.*
import okhttp3.ResponseBody.Companion.asResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.buffer
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BridgeAdapterTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Builds a proxy handler that answers by method name; any method not listed returns null.
     */
    private fun handler(vararg answers: Pair<String, (Array<Any?>?) -> Any?>) =
        InvocationHandler { _, m, args -> answers.toMap()[m.name]?.invoke(args) }

    @Test
    fun webViewMessagesReachTheHandlerAsStrings() {
        val handler = Zd.h_2()
        val message = handler("getPorts" to { emptyArray<InvocationHandler>() }, "getData" to { "hello" })
        // getOrCreatePeer runs the Callable it receives, so the reply peer is created on request.
        val reply = handler("getOrCreatePeer" to { (it!![0] as Callable<*>).call() })
        val adapter = BridgeAdapter(0, E6.c_2(handler))
        adapter.onPostMessage(android.webkit.WebView(context), message, Uri.parse("https://page.example/"), true, reply)
        // The message data and the origin, as a string, reach the handler.
        assertEquals(listOf("hello" to "https://page.example/"), handler.messages)
        assertEquals(listOf("WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER"), adapter.supportedFeatures.toList())
    }

    @Test
    fun inspectorResponseStreamsInChunksOrFails() {
        val listener = InspectorNetworkRequestListener()
        val call = OkHttpClient().newCall(Request.Builder().url("https://api.example/x").build())
        // 20,000 characters read 8192 at a time give chunks of 8192, 8192 and 20,000 minus 16,384,
        // which is 3616.
        val text = "ab".repeat(10_000)
        fun response(body: ResponseBody) = Response.Builder().request(call.request()).protocol(Protocol.HTTP_1_1).code(201)
            .message("m").header("X-Id", "7").body(body).build()
        BridgeAdapter(1, listener).onResponse(call, response(text.toResponseBody()))
        // Status and headers pass through unchanged, the body arrives in those three chunks, and
        // completion is signalled.
        assertEquals(listOf(201, mapOf("X-Id" to "7"), listOf(8192, 8192, 3616), true), listOf(listener.status, listener.headers, listener.data.map { it.length }, listener.completed))
        assertEquals(text, listener.data.joinToString(""))

        val broken = InspectorNetworkRequestListener()
        // Every read throws, so the body fails partway through.
        val failing = object : okio.Source by okio.Buffer() { override fun read(sink: okio.Buffer, byteCount: Long): Long = throw IOException("cut") }
        BridgeAdapter(1, broken).onResponse(call, response(failing.buffer().asResponseBody()))
        // The read error is reported, and completion is not.
        assertEquals(listOf("cut", false), listOf(broken.error, broken.completed))
        BridgeAdapter(1, broken).onFailure(call, IOException("down"))
        call.cancel()
        // After cancel, the failure is ignored, so the earlier down stays recorded.
        BridgeAdapter(1, broken).onFailure(call, IOException("ignored"))
        assertEquals("down", broken.error)
    }

    @Test
    fun tableVersionsAndKeySortedEntries() {
        val tables = BridgeAdapter(3)
        // Versions live in a 3-slot array. Id 7 is out of range, slot 1 rises twice and slot 2
        // once, which gives 0, 2, 1.
        tables.incrementTables(setOf(1, 7))
        tables.incrementTables(setOf(1, 2))
        // An empty set leaves every count unchanged.
        tables.incrementTables(emptySet())
        val flow = tables.id as kotlinx.coroutines.flow.MutableStateFlow<*>
        assertEquals(listOf(0, 2, 1), (flow.value as IntArray).toList())
        val seen = ArrayList<Any?>()
        // The collector throws CancellationException after the first value, and runCatching
        // absorbs it.
        runCatching { runBlocking { tables.collectFlow(FlowCollector { seen += it; throw CancellationException() }) } }
        // The first emission is the flow's current array itself, not a copy.
        assertSame(flow.value, seen.single())

        fun entry(key: Int, name: String) = C7.l_2(C7.l_2.Selector(key), name)
        val list = BridgeAdapter(3, null)
        // An empty list prints as an empty string.
        assertEquals("", list.toString())
        for ((k, n) in listOf(1 to "a", 3 to "b", 3 to "c", 5 to "d")) list.addSorted(entry(k, n))
        // This third key-3 entry lands after b and c, so entries with equal keys keep their
        // insertion order.
        list.addSorted(entry(3, "e"))
        val other = BridgeAdapter(3, null).apply { addSorted(entry(0, "z")); addSorted(entry(9, "y")) }
        list.mergeFrom(other)
        // Merging an empty list changes nothing.
        list.mergeFrom(BridgeAdapter(3, null))
        // The merge orders by key: 0 first, then 1, the three 3s in insertion order, 5, and 9
        // last, with each name followed by a newline.
        assertEquals("z\na\nb\nc\ne\nd\ny\n", list.toString())
    }

    @Test
    fun retrofitFutureCompletionAndOptionalConverter() {
        @Suppress("UNCHECKED_CAST")
        val call = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(retrofit2.Call::class.java)) { _, _, _ -> null } as retrofit2.Call<Any?>
        val ok = CompletableFuture<Any?>()
        // A successful response completes the future with its body.
        BridgeAdapter(5, ok).onResponse(call, retrofit2.Response.success("body"))
        assertEquals("body", ok.get())
        val notFound = CompletableFuture<Any?>()
        BridgeAdapter(5, notFound).onResponse(call, retrofit2.Response.error(404, "no".toResponseBody()))
        // A 404 completes the future exceptionally with an HttpException carrying the code.
        assertEquals(404, ((runCatching { notFound.get() }.exceptionOrNull() as ExecutionException).cause as retrofit2.HttpException).code())
        val failed = CompletableFuture<Any?>()
        BridgeAdapter(5, failed).onFailure(call, IOException("offline"))
        // A transport failure becomes the future's cause.
        assertEquals("offline", (runCatching { failed.get() }.exceptionOrNull()!!.cause as IOException).message)

        val text = BridgeAdapter(6, retrofit2.Converter<ResponseBody, Any?> { it.string().ifEmpty { null } })
        assertEquals(Optional.of("v"), text.convert("v".toResponseBody()))
        // The converter returns null for an empty body, which becomes Optional.empty.
        assertEquals(Optional.empty<Any>(), text.convert("".toResponseBody()))
    }

    @Test
    fun flingVelocityIsCappedPerAxis() {
        val adapter = BridgeAdapter(7, 0.toByte())
        val tracker = adapter.id as F1.b
        for (i in 0..4) {
            // One series climbs 10 per 10 ms step, a rate of 1000 per second. The other falls 2
            // per step, a rate of -200 per second.
            tracker.y.addDataPoint(i * 10L, i * 10f)
            tracker.X.addDataPoint(i * 10L, i * -2f)
        }
        val velocity = adapter.maxVelocity(P4.u_2.e(500f, 500f))
        // The rate of 1000 is capped to the 500 maximum.
        assertEquals(500f, f2.p.b(velocity), 0.01f)
        // -200 is within its cap and is kept.
        assertEquals(-200f, f2.p.c(velocity), 1f)
        // A zero maximum on one axis is rejected.
        assertTrue(runCatching { adapter.maxVelocity(P4.u_2.e(500f, 0f)) }.exceptionOrNull() is IllegalArgumentException)
    }

    class ResultFragment : Fragment() {
        var result: List<Any?>? = null
        @Deprecated("") override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
            result = listOf(requestCode, resultCode, data?.action)
        }
    }

    @Test
    fun fragmentActivityResultGoesToTheLastLaunch() {
        val manager = V_2(V_2.Host(null), null)
        val fragment = ResultFragment().also { manager.add(it) }
        // Reads the fragment's internal who id by reflection so a queued launch can be aimed at
        // it.
        val who = Fragment::class.java.getDeclaredField("mWho").apply { isAccessible = true }.get(fragment) as String
        val adapter = BridgeAdapter(8, manager)
        // With no launch queued, the result is dropped.
        adapter.onActivityResult(androidx.activity.result.ActivityResult(1, null))
        manager.F.add(P_2("gone", 3))
        manager.F.add(P_2(who, 7))
        // The last queued launch, request 7 for this fragment, receives the result, while the gone
        // entry stays queued.
        adapter.onActivityResult(androidx.activity.result.ActivityResult(-1, android.content.Intent("picked")))
        assertEquals(listOf(7, -1, "picked"), fragment.result)
        // This result takes the remaining gone entry, which names no added fragment, and the queue
        // ends empty.
        adapter.onActivityResult(androidx.activity.result.ActivityResult(0, null))
        assertEquals(7, fragment.result!![0])
        assertTrue(manager.F.isEmpty())
    }

    @Test
    fun recyclerViewFlingsAlongItsScrollableAxisAndStops() {
        fun list(orientation: Int) = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context, orientation, false) }
        val vertical = list(RecyclerView.VERTICAL)
        val adapter = BridgeAdapter(11, vertical)
        // A velocity of 0.5 does not start a fling.
        assertFalse(adapter.startDifferentialMotionFling(0.5f))
        assertTrue(adapter.startDifferentialMotionFling(5000f))
        // A fling puts the list into the settling state until it is stopped.
        assertEquals(RecyclerView.SCROLL_STATE_SETTLING, vertical.scrollState)
        adapter.stopDifferentialMotionFling()
        assertEquals(RecyclerView.SCROLL_STATE_IDLE, vertical.scrollState)
        assertTrue(adapter.scaledScrollFactor < 0f)
        // A horizontal list flings as well, here with a negative velocity.
        assertTrue(BridgeAdapter(11, list(RecyclerView.HORIZONTAL)).startDifferentialMotionFling(-5000f))
    }

    @Test
    fun sheetScrollEventsClampTheOffset() {
        val dispatcher = EventDispatcher()
        val sheet = De.v_2(context).apply { id = 42; reactEventDispatcher = dispatcher }
        val adapter = BridgeAdapter(13, sheet)
        // The fraction is clamped into 0 to 1, so 1.4 becomes 1 and -3 becomes 0.
        for (offset in listOf(1.4f, 0f, 0.25f, -3f)) adapter.dispatchScrollEvent(offset, true, false)
        val events = dispatcher.dispatched.map { it as Fe.e_2 }
        assertEquals(listOf(2, 1, 3, 1), events.map { it.position.toInt() })
        assertEquals(listOf(1f, 0f, 0.25f, 0f), events.map { it.fraction })
        // Events carry the sheet's id as the view tag.
        assertEquals(42, events[0].viewTag)
        sheet.reactEventDispatcher = null
        adapter.dispatchScrollEvent(0.5f, false, false)
        // With no dispatcher set, the event is dropped and the count stays at 4.
        assertEquals(4, dispatcher.dispatched.size)
    }

    @Test
    fun typefaceCallbackAndPlayServicesBinderRequest() {
        val text = CollapsingTextHelper(TextView(context))
        // Applying the typeface sets it as the collapsed typeface.
        BridgeAdapter(14, text).apply(Typeface.MONOSPACE)
        assertSame(Typeface.MONOSPACE, text.collapsedTypeface)

        val got = ArrayList<Any?>()
        var error: Exception? = null
        val service = object : Binder() {
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
                data.enforceInterface("svc")
                got.addAll(listOf(code, data.readStrongBinder() is app.bridge3.ResultCallbackBinder, data.readInt(), data.readBundle()!!.getString("k")))
                // Writes the set exception into the reply, or writes no exception if none is set.
                error?.let { reply!!.writeException(it) } ?: reply!!.writeNoException()
                return true
            }
        }
        val client = app.services.ServiceClient { app.services.ServiceProxy(service, "svc") }
        val adapter = BridgeAdapter(Ua.a_2(), Bundle().apply { putString("k", "v") })
        adapter.accept(client, app.tasks.TaskSource())
        // Code 1, a ResultCallbackBinder, an int 1, and the bundle's v.
        assertEquals(listOf(1, true, 1, "v"), got)
        error = SecurityException("denied")
        // The remote SecurityException comes back through the reply and is rethrown by accept.
        assertEquals("denied", runCatching { adapter.accept(client, app.tasks.TaskSource()) }.exceptionOrNull()!!.message)
    }

    @Test
    fun imageStartFutureCallbacksAndAudioSinkError() {
        val painter = AsyncImagePainter(ImageRequest.Builder(context).data("x").build(), ImageLoader(context))
        BridgeAdapter(9, painter).onStart(ColorDrawable(0xff00ff00.toInt()))
        // onStart moves the painter into the Loading state with the given placeholder.
        assertTrue((painter.state as AsyncImagePainter.State.Loading).painter != null)

        val frame = P.u0_2(4, 3)
        // A success keeps the frame open, and a failure closes it.
        BridgeAdapter(15, frame).apply { onSuccess(null as Any?); assertFalse(frame.closed); onFailure(IOException()) }
        assertTrue(frame.closed)

        val list = a0.j_2<Any?>()
        val future = CallbackToFutureAdapter.getFuture(BridgeAdapter(16, list))
        // The completer is reachable through the list, and setting it completes the future.
        list.w0!!.set("done")
        assertEquals("done", future.get())
        // Attaching a second completer to the same list fails.
        assertTrue(runCatching { BridgeAdapter(16, list).attachCompleter(list.w0!!) }.exceptionOrNull() is IllegalStateException)

        val errors = ArrayList<Exception>()
        val listener = object : AudioRendererEventListener { override fun onAudioSinkError(e: Exception) { errors += e } }
        val failure = IllegalStateException("sink")
        BridgeAdapter(22, B3.I_2(B3.AudioEventDispatcher(Handler(Looper.getMainLooper()), listener))).onAudioSinkError(failure)
        // Without a handler, this error is never delivered.
        BridgeAdapter(22, B3.I_2(B3.AudioEventDispatcher(null, listener))).onAudioSinkError(failure)
        // Runs the posted tasks so the handler-backed delivery lands.
        shadowOf(Looper.getMainLooper()).idle()
        // There is exactly one delivery, from the handler-backed dispatcher.
        assertEquals(listOf(failure), errors)
    }

    @Test
    fun tracingStopCreatedStateAndConstructedKinds() {
        val host = (context as MainApplication).reactHost
        val tracing = DevSupport.Tracing(DevSupport.HostHolder(host)).apply { c = true }
        val dev = DevSupport().apply { z = true; B = tracing }
        // stopTracing sets both values back to false.
        BridgeAdapter(23, androidx.core.view.f_2(0).apply { y = dev }).stopTracing()
        assertEquals(listOf(false, false), listOf(dev.z, tracing.c))

        val state = BridgeAdapter(J.f1_2())
        state.setCreated()
        val ref = state.id as Gg.d_2
        // setCreated moves the state to CREATED.
        assertEquals(J.h1_2.CREATED, ref.a)
        ref.a = J.h1_2.CREATING
        assertTrue(runCatching { state.setCreated() }.exceptionOrNull() is NullPointerException)

        // Kinds 4 and 2 build no id object, while kinds 12, 18 and 19 and the boolean constructor
        // each build their own.
        assertNull(BridgeAdapter(4, 0.toByte()).id)
        assertEquals(listOf(1, true), (BridgeAdapter(12, 0.toByte()).id as f1.c_2).let { listOf(it.entered, it.X) })
        assertTrue(BridgeAdapter(18, 0.toByte()).id is CopyOnWriteArrayList<*>)
        assertEquals(0, (BridgeAdapter(19, 0.toByte()).id as AtomicInteger).get())
        assertTrue((BridgeAdapter(true).id as AtomicBoolean).get())
        assertNull(BridgeAdapter(2, 0.toByte()).id)
        // The parent holds a LinearLayout with a fixed id, and the adapter's id resolves to that
        // layout.
        val parent = ad.n_2(context).apply { addView(LinearLayout(context).apply { id = 2131362355 }) }
        // The found layout is switched to draw.
        assertFalse((BridgeAdapter(parent).id as LinearLayout).willNotDraw())
        // Each constructor records its own type code: 17, 20 and 29.
        assertEquals(listOf(17, 20, 29), listOf(BridgeAdapter(1).type, BridgeAdapter(Ua.a_2(), Bundle()).type, BridgeAdapter(parent).type))
    }
}
