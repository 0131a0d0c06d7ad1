// Stand-ins: androidx.collection's MutableScatterMap (D_2: get g, set m) and MutableScatterSet (E_2: its
// metadata words a and element slots b, the internal fields the runtime's walks read; add a) under R8 names.
package t0

class D_2 {
    private val map = HashMap<Any?, Any?>()

    fun g(key: Any?): Any? = map[key]

    fun m(key: Any?, value: Any?) {
        map[key] = value
    }
}

class E_2(@JvmField val a: LongArray, @JvmField val b: Array<Any?>) {
    @JvmField val added = ArrayList<Any?>()

    fun a(element: Any?) {
        added += element
    }
}
