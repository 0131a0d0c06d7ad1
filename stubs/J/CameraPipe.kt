// Stand-in: CameraX camera2-pipe internals under R8 names (not served here): graph events, the
// session and its error holder, listeners and waiters, as plain holders.
package J

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow

/** A camera-graph event. */
open class h0_2

/** A session was opened: [a] is the session (or the listener it carries). */
class k0_2(@JvmField val a: Any?) : h0_2()

/** The session closed. */
class j0_2 : h0_2()

/** The session failed with [i] (null: none). */
class i0_2(@JvmField val i: CameraError?) : h0_2()

/** A camera error of [a] (its code). */
class CameraError(@JvmField val a: Int) {
    companion object {
        /** Opening the camera threw. */
        @JvmField val CAMERA2_EXCEPTION = CameraError(9)
    }
}

/** A session listener. */
open class d_2

/** A listener wrapping [listener]. */
class k1_2(@JvmField val listener: d_2) : d_2()

/** A relay of graph events: [b] forwards one; [g] the listener last stored, under [e]. */
class m1_2 {
    @JvmField val e = Any()
    @JvmField var g: d_2? = null
    @JvmField val forwarded = mutableListOf<h0_2>()

    fun b(event: h0_2) {
        forwarded += event
    }
}

/** A controller's event relay: [w0] the events passed on, [y0] its ticks; closing it marks it [closed]. */
open class L_2 : AutoCloseable {
    @JvmField val w0 = MutableSharedFlow<Any?>(extraBufferCapacity = 8)
    @JvmField val y0 = MutableSharedFlow<Unit>(extraBufferCapacity = 8)
    @JvmField var closed = false

    override fun close() {
        closed = true
    }
}

/** The waiters for a camera to become available. */
class A_2(@JvmField val y: MutableList<Any?> = mutableListOf())

enum class w0_2 { OPEN, CLOSING, CLOSED }

/** A capture session owner: [u] its state, [q] its session; [o] closes it. */
class z0_2(@JvmField val i: CoroutineScope) {
    @JvmField val k = Any()
    @JvmField var u = w0_2.OPEN
    @JvmField var q: Any? = null
    @JvmField var closed = 0

    fun o() {
        closed++
    }
}

/** The work started for a newly opened session. */
class x0_2(private val owner: z0_2, completion: Any?, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = Unit
}

/** A camera's state holder: [s] its state, [u] its last error. */
class F_2 {
    @JvmField val q = Any()
    @JvmField var u: CameraError? = null
    @JvmField var s: Any? = null
    @JvmField val f = Notifier()
    @JvmField var updates = 0

    fun e(): Boolean = false

    fun g() {
        updates++
    }

    class Notifier {
        var notified = 0
        fun u() {
            notified++
        }
    }
}

/** A ripple state-layer animation (to [spec]). */
class W0_2(val state: Any?, val spec: Any?, completion: Any?, val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = Unit
}
