// Stand-in: Play services' TaskApiCall.Builder under its R8 name (not served): features (b), the remote call (e)
// and method key (d); `a` builds the call.
package Ha

class j_2 {
    class Call(val features: Array<Fa.d_2>, val remote: Any?, val methodKey: Int)

    @JvmField var b: Array<Fa.d_2> = emptyArray()
    @JvmField var e: Any? = null
    @JvmField var d = 0

    fun a() = Call(b, e, d)

    companion object {
        @JvmStatic
        fun b() = j_2()
    }
}
