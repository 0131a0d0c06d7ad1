// Stand-ins: RecyclerView's package-private DiffUtil diagonal (m_2, `a` its start) and GapWorker prefetch task
// (v_2: `a` immediate, `b` view velocity, `c` distance to the item, `d` its RecyclerView) under R8's names.
package O4

class m_2(@JvmField val a: Int)

class v_2(@JvmField val a: Boolean, @JvmField val b: Int, @JvmField val c: Int, @JvmField val d: Any?)
