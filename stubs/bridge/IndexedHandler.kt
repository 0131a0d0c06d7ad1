// Stand-in: React Native's default host exception handler (R8's merged handler; kind 22 rethrows).
package bridge

class IndexedHandler(@JvmField val kind: Int) : (Exception) -> Unit {
    override fun invoke(e: Exception) = throw e
}
