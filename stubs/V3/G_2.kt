// Stand-in: an unknown library's callback registry under R8's name; `b` registers a callback.
package V3

class G_2 {
    @JvmField val callbacks = ArrayList<Any>()

    fun b(callback: Any) {
        callbacks += callback
    }
}
