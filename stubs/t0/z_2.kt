// Stand-in: androidx.collection's MutableObjectList under R8 names (content [a], size [b]).
package t0

class z_2 {
    @JvmField var a: Array<Any?> = arrayOfNulls(16)
    @JvmField var b = 0

    fun a(element: Any?) {
        a[b++] = element
    }

    fun j(element: Any?) {
        val index = (0 until b).firstOrNull { a[it] == element } ?: return
        System.arraycopy(a, index + 1, a, index, b - index - 1)
        a[--b] = null
    }
}
