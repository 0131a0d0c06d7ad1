// Stand-ins: Sentry's tracer internals under R8 names (private in the sentry jar): the tracer (R2_2) with its
// listener told of each finished span (q), finish status (f: a finishing, b its status), options (r: y0 idle timeout, x0 wait
// for children) and children (c); a span (V2_2: f finished, b_2 its end time); the span-finished callback (X2_2).
// R8's names for its public IScope (Z_2), ITransaction (l0_2) and ScopeCallback (A1_2) hand on to them.
package io.sentry

typealias Z_2 = IScope
typealias l0_2 = ITransaction
typealias A1_2 = ScopeCallback

fun interface X2_2 {
    fun e(span: V2_2)
}

fun interface SpanListener {
    fun b(span: V2_2)
}

class V2_2(@JvmField val f: Boolean, @JvmField val b_2: Any?)

class R2_2(@JvmField val c: MutableList<V2_2>, @JvmField val r: Options, @JvmField val f: FinishStatus) {
    @JvmField var q: SpanListener? = null
    @JvmField var finished: Any? = null

    class Options(@JvmField val y0: Long?, @JvmField val x0: Boolean)
    class FinishStatus(@JvmField val a: Boolean, @JvmField val b: Any?)

    /** Finishes through the idle-timeout path. */
    fun o() { finished = "idle" }

    fun s(status: Any?, timestamp: Any?) { finished = status }
}
