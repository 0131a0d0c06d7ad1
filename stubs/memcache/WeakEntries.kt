// Stand-in: Coil's weak memory cache (an internal of Coil 3, not public API): [kind] 1 holds entries weakly.
package memcache

class WeakEntries(@JvmField val kind: Int)
