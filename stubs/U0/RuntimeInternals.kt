// Stand-ins and names for Compose runtime pieces under R8 names: the Recomposer's State (x0_2) and MutableLongState
// (Z_2, h0_2), handed on; internals (not public API) as plain holders: a snapshot observer (X_2: its scope map c,
// the invalidation target e, its pending sends d of U_2), a shutting-down recomposer (A0_2: lock c, close cause e,
// state u), a tracked value (q_2, `A` records) and the permission state a0_2.
package U0

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.Recomposer

typealias x0_2 = Recomposer.State
typealias Z_2 = MutableLongState
typealias h0_2 = MutableLongState
typealias a0_2 = androidx.compose.runtime.MutableState<Any?>

class U_2(@JvmField val channel: Mg.x_2, @JvmField val value: Any?)

fun interface Invalidator {
    fun a(scope: Mg.x_2)
}

class X_2(@JvmField val c: t0.D_2, @JvmField val e: Invalidator) {
    @JvmField val d = ArrayList<U_2>()
}

class StateCell(@JvmField var value: Any?) {
    fun k(expected: Any?, update: Any?) {
        value = update
    }
}

class A0_2 {
    @JvmField val c = Any()
    @JvmField var e: Throwable? = null
    @JvmField val u = StateCell(Recomposer.State.Idle)
}

class q_2 {
    @JvmField val seen = ArrayList<Any?>()

    fun A(value: Any?) {
        seen += value
    }
}
