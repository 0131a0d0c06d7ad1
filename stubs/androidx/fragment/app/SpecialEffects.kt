// Stand-ins: fragment's internal special-effects controller (p), its effects (q_2) and operations (n0_2) under R8
// names (internal to androidx.fragment): an operation's final state [n0_2.a] and its real Fragment [n0_2.c].
package androidx.fragment.app

import tasks.ViewStateApplier

class p(@JvmField val c: ArrayList<q_2>)

class q_2(@JvmField val y: n0_2)

class n0_2(@JvmField val a: ViewStateApplier.State, @JvmField val c: Fragment)

typealias E_2 = androidx.activity.ComponentActivity
