// Stand-ins: Compose internals under R8 names: a saved index/offset state (c_2) with its extra value `b`
// (the list's third item, when there is one).
package K0

data class c_2(val index: Int, val offset: Float, val extra: Any?) {
    companion object {
        @JvmField val G = 0
    }
}

fun b(index: Int, list: List<*>): Any? = list.getOrNull(index + 2)
