// Stand-in: Glide's FactoryPools.threadSafe: a pool of at most [size] objects, made by the factory when
// empty (the merged holder d_2 in its pool role).
package pool

import app.miraren.core.database.d_2

object ObjectPools {
    @JvmStatic
    fun threadSafe(size: Int, factory: factory.IndexedFactory): d_2 = d_2(ArrayDeque<Any>(), factory, size, 0, false)
}
