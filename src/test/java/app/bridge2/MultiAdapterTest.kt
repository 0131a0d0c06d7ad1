/*
 * Exercises MultiAdapter, whose constructor overloads each wrap a different collaborator and
 * expose it through another interface. The tests cover a cookie jar over a CookieHandler, a
 * packager-status callback, Lottie loading with an optional disk cache, camera preview options, an
 * image-reader wrapper, a merged media period, list-update ranges, and user-result steps. Further
 * cases cover a binder call, latch and future callbacks, a listener registry, analytics
 * subscription, accessibility collection items and a decay fling. Each case builds a fake for the
 * wrapped side, drives the adapted method, and checks what reached the fake. No state is shared
 * between tests.
 */
package app.bridge2

import android.os.*
import androidx.compose.animation.core.exponentialDecay
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.runtime.MonotonicFrameClock
import androidx.media3.common.*
import androidx.media3.exoplayer.source.TrackGroupArray
import androidx.recyclerview.widget.RecyclerView
import app.chat.*
import app.conversation.model.*
import app.core.*
import app.core.capture.CaptureInfo
import app.core.impl.*
import app.core.internal.*
import app.core.internal.ImageMetadata
import app.lorlavex.*
import app.lorlavex.store.*
import app.media.source.*
import java.io.*
import java.net.*
import java.util.concurrent.*
import java.util.zip.*
import kotlinx.coroutines.runBlocking
import okhttp3.*
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MultiAdapterTest {
    @Test
    fun cookiesAndPackagerStatus() {
        val url = "https://shop.example.com/cart".toHttpUrl()
        var saved: Any? = null
        var fail = false
        val jar = MultiAdapter(object : CookieHandler() {
            // One cookie header holds three cookies: one with a $Path attribute, one with a quoted
            // value and a bare name. The X header is unrelated, and the fail flag makes the lookup
            // throw.
            override fun get(uri: URI, h: Map<String, List<String>>) = if (fail) throw IOException() else mapOf("cookie" to listOf("a=1; \$Path=/; b=\"x\", c"), "X" to listOf("z=9"))
            override fun put(uri: URI, h: Map<String, List<String>>) { saved = h }
        })
        val cookies = jar.loadForRequest(url)
        // Quotes are stripped, $Path is not treated as a cookie, the bare name gets an empty
        // value, and the domain is taken from the request host.
        assertEquals("[a=1, b=x, c=] shop.example.com 253402300799999", "${cookies.map { it.name + "=" + it.value }} ${cookies[0].domain} ${cookies[2].expiresAt}")
        jar.saveFromResponse(url, cookies.take(1))
        // Saving writes a Set-Cookie header whose domain gains a leading dot and whose path is /.
        assertEquals(mapOf("Set-Cookie" to listOf("a=1; domain=.shop.example.com; path=/")), saved)
        fail = true
        // A failing handler yields an empty list instead of an exception.
        assertEquals(0, jar.loadForRequest(url).size)

        val seen = ArrayList<Boolean>()
        val status = MultiAdapter(app.devsupport.StatusCallback { seen += it })
        val call = OkHttpClient().newCall(Request.Builder().url(url).build())
        // Only a 200 response whose body is exactly the running status reports true. A different
        // body, or the same body with a 500, reports false.
        for ((code, body) in listOf(200 to "packager-status:running", 200 to "starting", 500 to "packager-status:running"))
            status.onResponse(call, Response.Builder().request(call.request()).protocol(Protocol.HTTP_1_1).code(code).message("m").body(body.toResponseBody()).build())
        // A network failure also reports false.
        status.onFailure(call, IOException())
        assertEquals(listOf(true, false, false, false), seen)
    }

    @Test
    fun lottieFromJsonZipAndGzipThroughTheCache() {
        val json = """{"v":"5.5.2","fr":30,"ip":0,"op":60,"w":100,"h":50,"layers":[]}""".toByteArray()
        // Closing the wrapping stream through use writes the zip and gzip trailers before the
        // bytes are collected.
        fun pack(f: (OutputStream) -> OutputStream) = ByteArrayOutputStream().also { o -> f(o).use { it.write(json) } }.toByteArray()
        // nanoTime in the name gives each run its own cache directory.
        val dir = File(System.getProperty("java.io.tmpdir"), "lottie" + System.nanoTime())
        // The same JSON is packed three ways: plain with no MIME type, a zip under a .lottie name
        // with a text MIME type, and a gzip with no extension but an application/gzip type.
        for ((key, bytes, mime) in listOf(Triple("x/a.json", json, null), Triple("x/b.lottie?v=2", pack { ZipOutputStream(it).apply { putNextEntry(ZipEntry("a.json")) } }, "text/plain"), Triple("x/c", pack(::GZIPOutputStream), "application/gzip"))) {
            // Without a cache the composition still parses, and its height is the 50 from h.
            assertEquals(50, MultiAdapter(null).loadComposition(null, key, bytes.inputStream(), mime, null).value!!.bounds.height())
            // With the cache and cache key c, the width is the 100 from w, and a cache file is
            // written for each input.
            assertEquals(100, MultiAdapter(CacheAdapter(dir)).loadComposition(null, key, bytes.inputStream(), mime, "c").value!!.bounds.width())
        }
        // File names keep only the letters and digits of the key, so x/b.lottie?v=2 becomes
        // xblottiev2. The extension follows the format: .json, .zip or .gz.
        assertEquals(listOf("lottie_cache_xajson.json", "lottie_cache_xblottiev2.zip", "lottie_cache_xc.gz"), dir.list()!!.sorted())
    }

    @Test
    fun previewConfigAndImageReader() {
        val config = MultiAdapter(19).getConfig()
        // The built config targets PreviewUseCase with output mode 2.
        assertEquals(listOf(PreviewUseCase::class.java, 2), listOf(config.retrieve(TargetOptions.OPTION_TARGET_CLASS, null), config.retrieve(OutputOptions.OPTION_OUTPUT_MODE, -1)))
        // The target name is the class name followed by a dash and a suffix.
        assertTrue((config.retrieve(TargetOptions.OPTION_TARGET_NAME, null) as String).startsWith("app.core.PreviewUseCase-"))
        val set = MutableOptionSet.create().apply { insert(TargetOptions.OPTION_TARGET_NAME, "mine"); insert(OutputOptions.OPTION_OUTPUT_MODE, 0) }
        // Options set by the caller survive, and the preview capture type is added to them.
        assertTrue(MultiAdapter(set).getUseCaseOptions().config.options.values.containsAll(listOf("mine", 0, CaptureType.PREVIEW)))

        val image = object : CameraImage {
            override fun getWidth() = 640
            override fun getHeight() = 480
            override fun getInfo() = ImageMetadata(CaptureInfo("raw", TagSet.EMPTY, 77L))
        }
        var installed: ImageAvailableListener? = null
        val reader = object : ImageFeed {
            override fun acquireImage() = image
            override fun getLatestImage(): CameraImage? = null
            override fun close() = Unit
            override fun getBufferCount() = 4
            override fun getPriority() = 1
            override fun clearImageListener() = Unit
            override fun getHeight() = 480
            override fun getWidth() = 640
            override fun getSurface() = null
            // Captures the wrapper's listener so the test can fire it by hand.
            override fun setImageListener(listener: ImageAvailableListener, executor: Executor) { installed = listener }
        }
        val wrapper = MultiAdapter(reader)
        val heard = ArrayList<Any>()
        // The executor runs tasks inline, so the listener fires synchronously.
        wrapper.setImageListener({ heard += it }, { it.run() })
        installed!!.onImageAvailable(reader)
        // The acquired image keeps the size and timestamp 77, a null latest image passes through
        // as null, and the listener receives the wrapper rather than the inner reader.
        assertEquals(listOf(640, 480, 77L, null, wrapper), wrapper.acquireImage()!!.run { listOf(getWidth(), getHeight(), getInfo().getTimestamp(), wrapper.getLatestImage(), heard[0]) })
    }

    @Test
    fun mediaPeriodRangesAndUserSteps() = runBlocking {
        val events = ArrayList<Any?>()
        // Two children: one with groups a and b, the other with c. onPrepared records the merged
        // group IDs.
        val period = MergedPeriod(listOf("a,b", "c").map { ids -> ChildPeriod(TrackGroupArray(*ids.split(",").map { TrackGroup(it, Format.Builder().build()) }.toTypedArray())) }, object : PeriodCallback {
            override fun onPrepared(period: MergedPeriod) { events.add(period.trackGroups!!.run { (0 until length).map { get(it).id } }) }
            override fun onContinueLoading(period: MergedPeriod) { events += "more" }
        })
        // After both calls, the events hold a single prepared entry listing a, b and c in child
        // order.
        repeat(2) { MultiAdapter(period).finishBuild() }
        MultiAdapter(period).unregisterListener(object : app.media.LoadablePart {})
        val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int) = throw IllegalStateException()
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
            override fun getItemCount() = 10
        }
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            // Each observer method logs a letter followed by its numbers run together. Moves log
            // only from and to.
            override fun onItemRangeChanged(start: Int, count: Int) { events += "c$start$count" }
            override fun onItemRangeRemoved(start: Int, count: Int) { events += "r$start$count" }
            override fun onItemRangeMoved(from: Int, to: Int, count: Int) { events += "m$from$to" }
        })
        // changeRange(1, 2) logs c12, removeRange(3, 1) logs r31 and moveRange(4, 0) logs m40.
        // deleteRange(5, 2) is also reported as a removal, r52.
        MultiAdapter(app.list.ListUpdateTarget(adapter)).apply { changeRange(1, 2); removeRange(3, 1); moveRange(4, 0); deleteRange(5, 2) }
        assertEquals(listOf(listOf("a", "b", "c"), "more", "c12", "r31", "m40", "r52"), events)

        val level = object : RequestOptionsBuilder() {}
        // A level is resolved only for user u1.
        val steps = MultiAdapter(ImageResolver { if (it.id == "u1") level else null })
        val user = SuccessResult(ImageRecord("u1", conversations = listOf(Conversation("c", emptyList(), false, null, null))))
        // A created user yields the resolved level, the messages passed in, and the HasAttachments
        // and UpdatePushToken actions, the latter carrying token p.
        assertEquals(Ends(level, listOf("m"), listOf(HasAttachments.instance, UpdatePushToken("p")), user), steps.resolveSuspend(CreateUserResult(user, "p"), listOf("m")))
        val failed = FailureResult(IOException())
        // A failed creation carries the failure with no level, no messages and no actions.
        assertEquals(Ends(null, emptyList<Any>(), emptyList(), failed), steps.resolveSuspend(CreateUserResult(failed, "p"), emptyList<Any>()))
        // A successful login adds a CaptureParams(0, false) action.
        assertEquals(Ends(supplementaryActions = listOf(CaptureParams(0, false)), result = SuccessResult(ImageRecord("u2"))), steps.resolveAction(LoginUserResult(SuccessResult(ImageRecord("u2")))))
        assertEquals(Ends(result = failed), steps.resolveAction(LoginUserResult(failed)))
        // A result type that neither case handles raises CaseError with site 22.
        assertEquals(22, (runCatching { steps.resolveAction(LoginUserResult(object : ChannelBase() {})) }.exceptionOrNull() as app.errors.CaseError).site)
    }

    @Test
    fun binderCallAndSmallCallbacks() = runBlocking(object : MonotonicFrameClock {
        var t = 0L
        // The same 16 ms frame clock is used here, for the fling at the end of the test.
        override suspend fun <R> withFrameNanos(onFrame: (Long) -> R) = onFrame(16_000_000L * ++t)
    }) {
        val log = ArrayList<Any?>()
        val remote = object : Binder() {
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
                // Rejects any parcel not written for the svc interface token.
                data.enforceInterface("svc")
                log += "$code $flags ${data.readInt()} " + Bundle.CREATOR.createFromParcel(data).getString("k")
                return true
            }
        }
        val source = app.tasks.TaskSource()
        // The logged line "1 1 1 v" reads as code 1, flags 1 (IBinder.FLAG_ONEWAY), an int 1, and
        // then the bundle's k value.
        MultiAdapter(Bundle().apply { putString("k", "v") }).accept(app.services.ServiceClient { app.services.ServiceProxy(remote, "svc") }, source)
        val latch = CountDownLatch(2)
        // One completion counts the latch down from 2 to 1.
        MultiAdapter(latch).onComplete(app.tasks.TaskResult(1))
        val reported = listOf<MultiAdapter.(Any) -> Unit>({ fallback(it) }, { onError(IllegalStateException("bad")) }).map { call ->
            androidx.concurrent.futures.CallbackToFutureAdapter.getFuture { c -> MultiAdapter(app.miraren.core.q_2(c, androidx.work.Data.EMPTY, "t", 0)).call("ok"); "" }.get()
        }
        log.add(listOf(reported[0], reported[1] is work.SuccessResult))
        val glyph = app.text.GlyphInfo(11)
        log.add(listOf(MultiAdapter("ab").matchesSpan("xaby", 0, 2, glyph), MultiAdapter("ab").matchesSpan("xaby", 1, 3, glyph), glyph.flags))
        assertEquals(listOf("1 1 1 v", listOf("ok", true), listOf(true, false, 7)), log)
        // The transaction also marks the task source done, and getType returns the wrapped class.
        assertEquals(listOf(true, 1L, String::class.java), listOf(source.done, latch.count, MultiAdapter(String::class.java).getType()))

        val registry = app.observe.ListenerRegistry().apply { listeners += app.observe.ObserverEntry(true); listeners += app.observe.ObserverEntry(false) }
        // Iterates over a copy because removal changes the list. Afterwards only the active entry
        // remains.
        registry.listeners.toList().forEach { MultiAdapter(registry).removeListener(it) }
        val handle = app.async.TaskHandle()
        // The flow comes back as a Future that completes when the handle does.
        val future = MultiAdapter().createFlow(handle) as Future<*>
        handle.complete("done")
        var task: Any? = null
        val subscriber = app.analytics.AnalyticsSubscriber { task = it; "sub" }
        val names = ArrayList<String>()
        // The subscriber keeps the task it is given and returns sub as the subscription, so firing
        // that task delivers buy to the name collector.
        MultiAdapter(subscriber).subscribeAnalytics { name, _ -> names += name }
        (task as app.articles.AnalyticsTask).onEvent("buy", null)
        // From the five arguments, the assertion reads row 2, column 3 and the selected flag.
        val item = MultiAdapter.collectionItem(true, 2, 1, 3, 1).target as android.view.accessibility.AccessibilityNodeInfo.CollectionItemInfo
        assertEquals(listOf(listOf(true), "done", "sub", listOf("buy"), 2, 3, true), listOf(registry.listeners.map { it.isActive }, future.get(), subscriber.subscription, names, item.rowIndex, item.columnIndex, item.isSelected))
        var room = 30f
        // The scroll scope accepts only 30 px in total, so the fling runs out of room.
        val fling = MultiAdapter(exponentialDecay<Float>()).animateFloat(object : ScrollScope { override fun scrollBy(pixels: Float) = pixels.coerceAtMost(room).also { room -= it } }, 100f, 2000f) { _: Float -> }
        // All the room is consumed, and the remaining offset ends between 60 and 70.
        assertTrue(room == 0f && fling.remainingOffset in 60f..70f)
    }
}
