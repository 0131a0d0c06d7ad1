/*
 * Gathers many unrelated callback and helper roles in one class: every constructor stores a
 * numeric tag in type and a payload in id, and each method casts id to the one kind of object it
 * works on, then delegates to it. Callers must pair a method with an instance built for that role,
 * because a mismatched payload fails with a ClassCastException at the cast. Roles include
 * RecyclerView fling handling, network-inspector callbacks, a list kept sorted by key, WebView
 * message delivery, future completion and per-table version counters. The type tag is read only by
 * toString, for tag 3.
 */
package app.bridge4

import B0.L_2
import B3.I_2
import De.v_2
import J.f1_2
import J.h1_2
import Ng.X_2
import Ng.g0_2
import P.f0_2
import P4.u_2
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.os.Parcel
import android.util.Log
import android.view.ViewConfiguration
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.camera.camera2.compat.quirk.ExtraCroppingQuirk
import androidx.core.view.ViewConfigurationCompat
import androidx.fragment.app.P_2
import androidx.fragment.app.V_2
import androidx.recyclerview.widget.RecyclerView
import bb.D_2
import bb.E_2
import coil.compose.AsyncImagePainter
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.devsupport.J_2
import com.facebook.react.devsupport.inspector.InspectorNetworkRequestListener
import com.facebook.react.uimanager.O_2
import com.facebook.react.uimanager.events.EventDispatcher
import java.io.IOException
import java.lang.reflect.InvocationHandler
import java.util.ArrayList
import java.util.HashMap
import java.util.Objects
import java.util.Optional
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import lh.H_2
import lh.K_2
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface

/**
 * type is fixed at construction and id is mutable, because addSorted and mergeFrom replace a null
 * id with a fresh list on first use.
 */
class BridgeAdapter(@JvmField val type: Int, @JvmField var id: Any?) : WebMessageListenerBoundaryInterface, Jb.a_2, T5.b,
    f1.d_2, lh.i_2, androidx.core.view.j_2, a0.c_2<Any?>, Ha.h_2<Any?, Any?>, Xh.g_2<Any?>, Xh.k_2<Any?, Any?>,
    k2.j_2<Any?>, k.b<Any?> {
    /**
     * The f1_2 argument is not read; only a value built from h1_2.PENDING is stored.
     */
    constructor(concurrentSequencer: f1_2) : this(10, com.facebook.imagepipeline.nativecode.b.l(h1_2.PENDING))

    /**
     * Holds X_2.c over a zeroed array with one counter per index, which incrementTables later
     * bumps; size 3 starts as [0, 0, 0].
     */
    constructor(size: Int) : this(17, X_2.c(IntArray(size)))

    /**
     * Only va is kept; accept later casts id back to Va.m_2 and writes it into the binder request.
     */
    constructor(ua: Ua.a_2, va: Va.m_2) : this(20, va)


    /**
     * The !! throws if the parent has no view with that id; setWillNotDraw(false) lets the layout
     * run its own drawing.
     */
    constructor(parent: ad.n_2) : this(29, parent.findViewById<LinearLayout>(2131362355)!!.apply {
        setWillNotDraw(false)
    })

    constructor(z: Boolean) : this(21, AtomicBoolean(z))

    /**
     * The byte only tells this overload apart; types not listed start with a null id, so a type-3
     * list is created lazily by addSorted.
     */
    constructor(type: Int, b: Byte) : this(type, when(type) {
        4 -> C.c_2.a(ExtraCroppingQuirk::class.java)
        7 -> F1.b()

        12 -> {
            val store = f1.c_2()

            // The store is set up at most once: when y is already true nothing runs, and when X is
            // already set the double-install message is raised before a() runs again.
            if (!store.y) {
                if (store.X) g1.a_2.a("ManagedValuesStore tried to enter composition twice. Did you attempt to install the same store multiple times or into two compositions?")

                store.a()

                store.X = true
            }

            store
        }
        18 -> CopyOnWriteArrayList<Any>()
        19 -> AtomicInteger(0)

        else -> null
    })

    override fun onFailure(call: ph.m_2, e: IOException) {
        // A cancelled call sends nothing to the listener, not even an error.
        if (call.isCanceled()) return

        (id as InspectorNetworkRequestListener).onError(e.message)
    }

    override fun startDifferentialMotionFling(fraction: Float): Boolean {
        val recyclerView = id as RecyclerView
        var velocityX: Int
        var velocityY: Int
        // Vertical is checked first, so a layout manager that scrolls both ways flings only
        // vertically; toInt truncates, so a fraction of 0.9 becomes 0 and no fling starts.
        if (recyclerView.layoutManager!!.canScrollVertically()) {
            velocityX = 0
            velocityY = fraction.toInt()
        }
        else if (recyclerView.layoutManager!!.canScrollHorizontally()) {
            velocityX = fraction.toInt()
            velocityY = 0
        }
        else {
            velocityX = 0
            velocityY = velocityX
        }

        // A fling happens only along the axis that the layout manager reports as scrollable. If
        // neither axis is scrollable, or the velocity truncates to 0, the method returns false and
        // stopScroll is not called.
        if (velocityX != 0 || velocityY != 0) {
            recyclerView.stopScroll()
            return recyclerView.fling(velocityX, velocityY)
        }

        return false
    }

    override fun getScaledScrollFactor(): Float {
        val recyclerView = id as RecyclerView

        // When neither axis scrolls, 0 is returned without reading the configuration; otherwise a
        // factor of 64 for the active axis comes back as -64.
        val scrollOffset = if (recyclerView.layoutManager!!.canScrollVertically()) {
            ViewConfigurationCompat.getScaledVerticalScrollFactor(ViewConfiguration.get(recyclerView.context), recyclerView.context)
        }
        else if (recyclerView.layoutManager!!.canScrollHorizontally()) {
            ViewConfigurationCompat.getScaledHorizontalScrollFactor(ViewConfiguration.get(recyclerView.context), recyclerView.context)
        }
        else return 0f

        return -scrollOffset
    }

    override fun stopDifferentialMotionFling() {
        (id as RecyclerView).stopScroll()
    }

    override fun onSuccess(result: Any?) {

    }

    /**
     * Builds a synchronous binder call: interface token, callback binder, the int 1 written before
     * the request's parcel data, then transaction code 1 with flags 0.
     */
    override fun accept(client: Any?, source: Any?) {
        val gmsClient = client as D_2
        val completionSource = source as lb.i_2

        val callback = Ua.b(completionSource)
        val service = gmsClient.m() as E_2

        val request = id as Va.m_2
        val data = Parcel.obtain()
        data.writeInterfaceToken(service.f)
        bb.h_2.a

        data.writeStrongBinder(callback)
        data.writeInt(1)
        request.writeToParcel(data, 0)

        val reply = Parcel.obtain()
        try {
            service.e.transact(1, data, reply, 0)

            // readException rethrows any exception the remote side wrote into the reply.
            reply.readException()
        } finally {
            // Both parcels are recycled even when transact or readException throws.
            data.recycle()
            reply.recycle()
        }
    }

    /**
     * Keeps the list ascending by a.b and inserts before the first strictly greater key, so equal
     * keys keep arrival order; with keys [1, 3, 3, 5], a new 3 goes to index 3, just before 5.
     */
    fun addSorted(entry: C7.l_2) {
        var list = when (id) {
            null -> {
                apply {
                    this.id = ArrayList<C7.l_2>()
                }.id as ArrayList<C7.l_2>
            }
            else -> {
                id as ArrayList<C7.l_2>
            }
        }

        // The loop returns right after inserting, so the size captured here is never stale while
        // it runs.
        val size = list.size
        for (i in 0 until size) {
            if (list[i].a.b > entry.a.b) {
                list.add(i, entry)

                return
            }
        }

        list.add(entry)
    }

    override fun onError(drawable: Drawable?) {
        // no-op
    }

    override fun onSuccess(drawable: Drawable) {
        // no-op
    }

    /**
     * pollLast takes the most recently recorded request; with none recorded, or no fragment for
     * its who key, a warning is logged and the result is dropped.
     */
    override fun onActivityResult(output: Any?) {
        val result = output as k.a_2

        val fragmentManager = id as V_2

        val info = fragmentManager.F.pollLast() as P_2?
        if (info == null) {
            Log.w("FragmentManager", "No Activities were started for result for $this")
            return
        }

        val who = info.x
        val requestCode = info.y

        val fragment = fragmentManager.c.z(who)
        if (fragment == null) {
            Log.w("FragmentManager", "Activity result delivered for unknown Fragment $who")
            return
        }

        fragment.onActivityResult(requestCode, result.resultCode, result.data)
    }

    /**
     * A null placeholder gives a Loading state with null; otherwise the drawable is first
     * converted by j.
     */
    override fun onStart(placeholder: Drawable?) {
        (id as AsyncImagePainter).k(AsyncImagePainter.State.Loading((placeholder?.let { (id as AsyncImagePainter).j(it) })))
    }

    override fun getSupportedFeatures(): Array<String> = arrayOf("WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER")

    /**
     * Every entry goes through addSorted, so the merged list stays ordered; the other instance's
     * list is only read, and a null list merges nothing.
     */
    fun mergeFrom(other: BridgeAdapter) {
        val entries = other.id as ArrayList<C7.l_2>?

        if (entries != null) {
            if (id == null) {
                // An empty target gets a list pre-sized to the incoming count before the entries
                // are added.
                id = ArrayList<C7.l_2>(entries.size)
            }

            for (entry in entries) addSorted(entry)
        }
    }

    override fun toString(): String {
        // For tag 3, each entry is followed by a newline, and a null or empty list gives an empty
        // string.
        return when(this.type) {
            3 -> {
                val entries = this.id as ArrayList<C7.l_2>?
                if (entries == null) {
                    ""
                }
                else {
                    val sb = StringBuilder()
                    for (entry in entries) {
                        sb.append(entry.toString())
                        sb.append('\n')
                    }

                    sb.toString()
                }
            }
            else -> super.toString()
        }
    }

    suspend fun awaitCoroutine() {
        throw NullPointerException()
    }

    override fun convert(value: Any?): Any? {
        // A null result from the delegate becomes an empty Optional rather than null.
        return Optional.ofNullable((id as Xh.k_2<Any?, Any?>).convert(value as K_2))
    }

    override fun onFailure(e: Throwable) {
        (this.id as f0_2).close()
    }

    /**
     * Headers go first as a name-to-value map, then the body streams in chunks, and onCompletion
     * fires last.
     */
    override fun onResponse(call: ph.m_2, response: H_2) {
        val listener = id as InspectorNetworkRequestListener

        val headers = response.headers

        val hashMap = HashMap<String, String>()
        val names = headers.names() as Set<String>
        for (name in names) {
            hashMap[name] = headers[name]!!
        }
        listener.onHeaders(response.code, hashMap)

        try {
            response.body.use { body ->
                if (body != null) {
                    // Each read of up to 8192 bytes is decoded with the Dg.a_2.a charset and sent
                    // as its own onData call; both the stream and the body are closed by use.
                    body.byteStream().use { stream ->
                        val buffer = ByteArray(8192)
                        while (true) {
                            val read = stream.read(buffer)
                            if (read == -1) break
                            listener.onData(String(buffer, 0, read, Dg.a_2.a))
                        }
                    }
                }
                // This also runs when the body is null, so the listener always gets onCompletion
                // unless an IOException occurs.
                listener.onCompletion()
            }
        } catch (e: IOException) {
            // An IOException while reading reports onError instead of onCompletion, after any
            // chunks already delivered.
            listener.onError(e.message)
        }
    }

    override fun onFailure(call: Xh.d_2<Any?>, e: Throwable) {
        (id as Xh.h_2<Any?>).completeExceptionally(e)
    }

    /**
     * Both components of the packed value, read by f2.p.b and f2.p.c, must be greater than zero;
     * the negated comparison also rejects NaN. Each tracker axis computes its velocity with its
     * own limit, and u_2.e combines the two results.
     */
    fun maxVelocity(maximumVelocity: Long): Long {
        val tracker = id as F1.b

        if (!(f2.p.b(maximumVelocity) > 0.0f) || !(f2.p.c(maximumVelocity) > 0.0f)) H1.a_2.b("maximumVelocity should be a positive value. You specified=" + f2.p.g(maximumVelocity))
        return u_2.e((tracker.y as F1.e_2).calculateVelocity(f2.p.b(maximumVelocity)), (tracker.X as F1.e_2).calculateVelocity(f2.p.c(maximumVelocity)))
    }

    suspend fun collectFlow(collector: L_2) {
        val flow = id as g0_2<Any?>

        flow.collect(collector)
    }

    override fun onPostMessage(view: WebView, message: InvocationHandler, uri: Uri, isMainFrame: Boolean, replyProxy: InvocationHandler) {
        val messageInterface = Hh.b.c(WebMessageBoundaryInterface::class.java, message) as WebMessageBoundaryInterface

        val ports = messageInterface.getPorts()
        val portArray = arrayOfNulls<J_2>(ports.size)
        for (i in ports.indices) {
            portArray[i] = J_2(15, false).apply { (Hh.b.c(WebMessagePortBoundaryInterface::class.java, ports[i]) as WebMessagePortBoundaryInterface).also {
                y = it
            }
            }
        }

        // With array-buffer support, the payload's type picks the reader, and an unknown type
        // gives null so nothing is delivered; without it, the message's string data is used
        // directly.
        val webMessage: Sb.f_2? = if (o5.l_2.WEB_MESSAGE_ARRAY_BUFFER.isSupportedByWebView()) {
            val payload =
                Hh.b.c(WebMessagePayloadBoundaryInterface::class.java, messageInterface.getMessagePayload()) as WebMessagePayloadBoundaryInterface
            when (payload.getType()) {
                0 -> Sb.f_2(payload.getAsString(), 4, false)
                1 -> {
                    val arrayBuffer = payload.getAsArrayBuffer()
                    Sb.f_2().also {
                        Objects.requireNonNull(
                            arrayBuffer
                        )
                        it.a = null
                        it.b = 1
                    }
                }
                else -> null
            }
        } else {
            Sb.f_2(messageInterface.getData(), 4, false)
        }

        if (webMessage != null) {
            val replyProxyInterface = Hh.b.c(
                JsReplyProxyBoundaryInterface::class.java,
                replyProxy
            ) as JsReplyProxyBoundaryInterface
            val peer = replyProxyInterface.getOrCreatePeer(Bf.e_2(12, replyProxyInterface)) as o5.f_2

            val messageHandler = (id as E6.c_2).y as Zd.h_2
            val dataType = webMessage.b
            // Only string data, accessor type 0, reaches the handler; type 1 throws an
            // IllegalStateException that names ArrayBuffer.
            if (dataType != 0) {
                throw IllegalStateException(
                    R0.e_2.n(
                        StringBuilder("Wrong data accessor type detected. "),
                        if (dataType != 0) (if (dataType != 1) "Unknown" else "ArrayBuffer") else "String",
                        " expected, but got ",
                        "String"
                    )
                )
            }

            // The handler receives the string together with the origin URI as text.
            messageHandler.c(webMessage.a, uri.toString())
        }
    }

    fun dispatchScrollEvent(offset: Float, firstFlag: Boolean, secondFlag: Boolean) {
        val sheet = id as v_2
        // The offset is clamped first, so -0.2 maps to fraction 0 and position 1, 1.7 maps to 1
        // and position 2, and 0.5 gives position 3.
        val fraction: Float = u_2.m(offset, 0.0f, 1.0f)
        val position: Short = (when (fraction) {
            0.0f -> {
                1
            }
            1.0f -> {
                2
            }
            else -> 3
        }).toShort()
        val reactEventDispatcher: EventDispatcher? = sheet.reactEventDispatcher
        // The event is built and sent only when the sheet has a dispatcher.
        reactEventDispatcher?.a(Fe.e_2(O_2.j(sheet), sheet.id, fraction, firstFlag, secondFlag, position))
    }

    override fun attachCompleter(completer: k2.i_2<Any?>): Any {
        val listFuture = id as a0.j_2<Any?>

        // The check requires that no completer is set yet, so a second attach is reported by
        // Y.e_2.i before w0 is overwritten.
        Y.e_2.i("The result can only set once!", listFuture.w0 == null)
        listFuture.w0 = completer

        return "ListFuture[$this]"
    }

    override fun onResponse(call: Xh.d_2<Any?>, response: Xh.P_2<Any?>) {
        val future = id as Xh.h_2<Any?>

        // Success is judged on the raw response: the body completes the future, and otherwise the
        // exception from Xh.o carries the failed response.
        if (response.raw().isSuccessful) {
            future.complete(response.body())
        } else {
            future.completeExceptionally(Xh.o(response))
        }
    }

    /**
     * Copies the array and bumps every index named in the set; ids outside the array are ignored,
     * so [0, 2, 5] with {1, 7} becomes [0, 3, 5], and an empty set does nothing.
     */
    fun incrementTables(tableIds: Set<Int>) {
        if (!tableIds.isEmpty()) {
            val versions = id as g0_2<Any?>

            while (true) {
                val value = versions.value
                val current = value as IntArray
                val length = current.size
                val updated = IntArray(length)
                for (i in 0 until length) {
                    updated[i] = if (tableIds.contains(i)) current[i] + 1 else current[i]
                }

                // If another writer replaced the array since it was read, the update is rebuilt
                // from the new value, so concurrent increments are not lost.
                if (versions.compareAndSet(value, updated)) break
            }
        }
    }

    fun onAudioSinkError(e: Exception) {
        s3.b.p("MediaCodecAudioRenderer", "Audio sink error", e)

        val dispatcher = (id as I_2).W1

        // With no handler, the error is only logged and not forwarded.
        val handler = dispatcher.y as Handler?
        handler?.post(B3.i_2(dispatcher, e, 1))
    }

    fun stopTracing() {
        val devSupport = (id as androidx.core.view.f_2).y as com.facebook.react.devsupport.a_2
        // z and the trace's c flag are cleared before the UI-thread task is posted, so later
        // readers see tracing as stopped.
        devSupport.z = false
        val tracing = devSupport.B
        // Whether a trace was running, read before c is cleared below.
        val wasTracing = tracing != null && tracing.c

        if (tracing != null) {
            tracing.c = false
            UiThreadUtil.runOnUiThread(P8.b(tracing, 2))
        }

        if (tracing != null && wasTracing) {
            val inspectorTarget = tracing.a.a.`getReactHostInspectorTarget$ReactAndroid_release`()
            // Without an inspector target, no background trace is stopped and no state is reported
            // through tracing.b.
            if (inspectorTarget != null) {
                inspectorTarget.stopBackgroundTrace()
                tracing.b(inspectorTarget.getTracingState())
            }
        }
    }

    override fun apply(typeface: Typeface) {
        val textHelper = id as Db.d_2
        textHelper.setCollapsedTypeface(typeface)
    }

    fun setCreated() {
        val state = id as Gg.d_2
        val created = h1_2.CREATED

        // getAndSet swaps in CREATED atomically and returns the state that was there before.
        if (Gg.d_2.b.getAndSet(state, created) == h1_2.CREATING) {
            throw NullPointerException()
        }
    }
}
