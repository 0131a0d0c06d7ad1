/*
 * Exercises CompositeHandler, whose constructor overloads each adapt one collaborator. They cover
 * a disk-cache key hasher, a messaging responder, a work starter, a snapshot map, a Retrofit
 * callback forwarder, a surface-release callback, a React Native prop setter, a binder request, a
 * Sentry debug-meta loader and base-APK recovery. The last test drives a fragment manager's
 * view-ready dispatch instead. All tests share the application context and one log list, which the
 * Sentry logger fills.
 */
package app.bridge3

import android.graphics.SurfaceTexture
import android.os.*
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.*
import com.facebook.react.uimanager.*
import http.ExecutorHttpCall
import io.sentry.*
import java.io.*
import java.lang.reflect.Proxy
import java.security.MessageDigest
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.*

@RunWith(RobolectricTestRunner::class)
class CompositeHandlerTest {
    private val ctx = org.robolectric.RuntimeEnvironment.getApplication()
    private val log = ArrayList<Any?>()
    private val logger = object : ILogger {
        // Only this overload records anything, as the level followed by the formatted message; the
        // throwable overloads are dropped.
        override fun log(l: SentryLevel, m: String, vararg a: Any?) { log += "$l " + m.format(*a) }
        override fun log(l: SentryLevel, m: String, t: Throwable?) = Unit
        override fun log(l: SentryLevel, t: Throwable?, m: String, vararg a: Any?) = Unit
        override fun isEnabled(l: SentryLevel?) = true
    }

    @Test
    fun cacheKeysResponsesAndWork() {
        var hashed = 0
        // Counts digest updates so the test can see whether the key gets hashed again.
        val key = object : key.CacheKey { override fun updateDiskCacheKey(d: MessageDigest) { hashed++; d.update("k".toByteArray()) } }
        val keys = CompositeHandler(11)
        val hex = MessageDigest.getInstance("SHA-256").digest("k".toByteArray()).joinToString("") { "%02x".format(it) }
        // Both calls return the SHA-256 hex of k, but the key is hashed only once, so the second
        // result comes from a cache.
        assertEquals(listOf(hex, hex, 1), listOf(keys.getHashedKey(key), keys.getHashedKey(key), hashed))

        val channel = messaging.MessageChannel()
        CompositeHandler(messaging.MessagingSession(channel), 7).apply { respondWithResult("ok"); respondWithError("no") }
        // Both replies carry version 2 and request id 7, one with a result and one with an error.
        assertEquals(listOf("""{"version":2,"id":7,"result":"ok"}""", """{"version":2,"id":7,"error":"no"}"""), channel.sent)

        val processor = work.WorkProcessor()
        val token = work.WorkSpecToken("w1")
        // The inline executor makes the start happen before the assertion runs.
        CompositeHandler(processor, executor.TaskExecutor { it.run() }).startWorkSpec(token, 3)
        val source = HashMap<Any?, Any?>(mapOf("a" to 1))
        val copy = CompositeHandler(25).apply { primary = source }.readOnlyMap
        // Changed after the read, to show that readOnlyMap is a copy holding only a.
        source["b"] = 2
        assertEquals(listOf(listOf(token to 3), mapOf("a" to 1)), listOf(processor.started, copy))
    }

    @Test
    fun callbacksRunOnTheCallExecutorAndSurfaceRelease() {
        var canceled = false
        // Answers isCanceled from the flag and returns null for every other method.
        val delegate = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Call::class.java)) { _, m, _ -> if (m.name == "isCanceled") canceled else null } as Call<Any?>
        // Logs posted and then runs the task inline, so every hand-off shows up in order.
        val call = ExecutorHttpCall({ log += "posted"; it.run() }, delegate)
        val forward = CompositeHandler(object : Callback<Any?> {
            override fun onResponse(c: Call<Any?>, r: Response<Any?>) { log += r.body() }
            override fun onFailure(c: Call<Any?>, t: Throwable) { log += t.message }
        }, call)
        forward.onResponse(call, Response.success("body"))
        canceled = true
        // Once the call reports canceled, a success is turned into a failure with the message
        // Canceled.
        forward.onResponse(call, Response.success("body"))
        forward.onFailure(call, IOException("down"))
        assertEquals(listOf("posted", "body", "posted", "Canceled", "posted", "down"), log)

        val pv = preview.TexturePreview().apply { detachedSurfaceTexture = SurfaceTexture(1) }
        val release = CompositeHandler(SurfaceTexture(2), preview.TextureListener(pv))
        // Result 0 releases the texture and clears the preview's detached texture.
        release.onSuccess(surface.SurfaceResult(0))
        assertNull(pv.detachedSurfaceTexture)
        // Result code 3 is rejected with an exception.
        assertThrows(IllegalStateException::class.java) { release.onSuccess(surface.SurfaceResult(3)) }
        assertEquals("SurfaceReleaseFuture did not complete nicely.", assertThrows(IllegalStateException::class.java) { release.onFailure(Error()) }.message)
    }

    class Manager : ViewManager<View, Any?>() {
        override fun getName() = "RCTBox"
        override fun createViewInstance(reactContext: ThemedReactContext) = View(reactContext)
        fun setTitle(v: View, value: Any?) { v.tag = value }
        /**
         * Indexed setter that throws for null, so the wrapping of setter errors can be checked.
         */
        fun setCell(v: View, i: Int, value: Any?) { if (value == null) error("none") else v.contentDescription = "$i $value" }
    }

    @Test
    fun propsBinderDebugMetaAndApkRecovery() {
        val m = Manager::class.java.methods.associateBy { it.name }
        // title maps to the plain setter with no index, and cell maps to the indexed setter with
        // index 2.
        val props = W(mapOf("title" to i0_2("title", m.getValue("setTitle"), null), "cell" to i0_2("cell", m.getValue("setCell"), 2)))
        val view = View(ctx)
        // other has no entry and is ignored without error.
        val setter = CompositeHandler(Manager(), props).apply { i(view, "title", "T"); i(view, "cell", "c"); i(view, "other", 1) }
        assertEquals(listOf("T", "2 c"), listOf(view.tag, view.contentDescription))
        // A throwing setter surfaces as JSApplicationIllegalArgumentException naming both the prop
        // and the manager.
        assertTrue(assertThrows(com.facebook.react.bridge.JSApplicationIllegalArgumentException::class.java) { setter.i(view, "cell", null) }.message!!.endsWith("'cell' of a view managed by: RCTBox"))

        val remote = object : Binder() {
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
                data.enforceInterface("svc")
                // Logs the code, whether a ResultCallbackBinder comes first, an int, the bundle's
                // value and two more ints.
                log.add(listOf(code, data.readStrongBinder() is ResultCallbackBinder, data.readInt(), Bundle.CREATOR.createFromParcel(data).getString("k"), data.readInt(), data.readInt()))
                return true
            }
        }
        CompositeHandler(ServiceConnector(), Bundle().apply { putString("k", "v") }).accept(app.services.ServiceClient { app.services.ServiceProxy(remote, "svc") }, app.tasks.TaskSource())
        assertNull(CompositeHandler(ctx, logger).loadDebugMeta())
        // The transaction arrives as code 3 with fields 1, v, 1 and -1. The missing properties
        // file is then logged at INFO and a null is returned.
        assertEquals(listOf(listOf(3, true, 1, "v", 1, -1), "INFO sentry-debug-meta.properties file was not found."), log)

        val apk = File.createTempFile("base", ".apk")
        ctx.applicationInfo.sourceDir = apk.path
        val recovery = CompositeHandler(ctx, diagnostics.LoadInfo("[info]"))
        // While the APK exists, recovery returns false.
        assertFalse(recovery.recover(UnsatisfiedLinkError(), emptyArray()))
        apk.delete()
        // After deletion, recovery throws with a message naming the path and ending with the
        // LoadInfo text.
        assertEquals("Base apk does not exist: ${apk.path}. [info]", assertThrows(com.facebook.soloader.t_2::class.java) { recovery.recover(UnsatisfiedLinkError(), emptyArray()) }.message)
    }

    @Test
    fun fragmentViewReadyGoesToTheParentsDispatcherAndChecksTheScreen() {
        val parent = Fragment()
        val outer = V_2(V_2.Host(null), null).apply { add(parent) }
        val inner = V_2(V_2.Host(null), parent)
        // Each manager's list gets one entry built with the shared logger.
        for (manager in listOf(outer, inner)) (manager.o.secondary as MutableList<J_2>) += J_2(J_2.Callbacks(logger, Runnable {}), false)
        inner.o.dispatchFragmentViewReady(Fragment(), FrameLayout(ctx), false)
        // Two identical lines show that both entries logged: the inner manager's, and the outer
        // one's reached through the parent fragment.
        assertEquals(List(2) { "DEBUG Fragment is not a ScreenStackFragment, won't listen for the first draw." }, log)
    }
}
