// Stand-ins: Compose internals under R8 names (not public API): a transition between two values (E_2 of the
// previous and current t0_2), and the merged disposal lambda u0_2 (its kind and the two values it captured).
package G0

class t0_2

class E_2(@JvmField val previous: t0_2, @JvmField val current: t0_2)

class u0_2(@JvmField val kind: Int, @JvmField val first: Any?, @JvmField val second: Any?)
