package app.miraren.core.database

/** R8's merged holder of three parts of the app; [kind] tells which role, [flag] a state of it. */
class d_2(@JvmField val x: Any?, @JvmField var y: Any?, @JvmField val z: Any?, @JvmField val kind: Int, @JvmField val flag: Boolean) {
    /** Kind 8, a header builder: [y] the back action, [X] the menu action, [Y_3] the header state; kind 9 a button banner's. */
    constructor(kind: Int) : this(null, null, null, kind, false)

    @JvmField var Y_3: Any? = null
    @JvmField var X: Any? = null

    /** Kind 0, a pool (ObjectPools.threadSafe): a free object from [x], or a new one from the factory [y]. */
    fun acquire(): Any = synchronized(x!!) { (x as ArrayDeque<Any>).removeLastOrNull() } ?: (y as factory.IndexedFactory).create()

    /** Gives [obj] back to the pool unless it already holds [z] objects. */
    fun c(obj: Any) {
        synchronized(x!!) { (x as ArrayDeque<Any>).let { if (it.size < z as Int) it.addLast(obj) } }
    }
}
