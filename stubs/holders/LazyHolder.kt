// Stand-in: R8's merged holder whose kind 18 is Kotlin's per-thread java.util.Random storage.
package holders

import java.util.Random

class LazyHolder(@JvmField val kind: Int) : ThreadLocal<Random>() {
    override fun initialValue(): Random = Random()
}
