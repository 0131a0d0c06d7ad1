package zk

/** R8's name of the web SDK screen's theme. */
class a_2

/** The web SDK screen's rendering, from its builder: the state [i] and the callbacks. */
class b(builder: Fi.Z_2) {
    @JvmField val i = builder.z0 as c_2?
    @JvmField val callbacks = listOf(builder.Z, builder.Y, builder.X, builder.y, builder.x, builder.w0, builder.x0, builder.y0)
}

/** The web SDK screen's themed state: its [theme], the seven colours, the two values of the screen state, and [loading]. */
data class c_2(val theme: a_2? = null, val colors: List<Int> = emptyList(), val first: Any? = null, val second: Any? = null, val loading: Boolean = false) {
    companion object {
        @JvmStatic
        fun a(state: c_2?, theme: a_2, c1: Int, c2: Int, c3: Int, c4: Int, c5: Int, c6: Int, c7: Int, first: Any?, second: Any?, loading: Boolean, mask: Int) =
            (state ?: c_2()).copy(theme = theme, colors = listOf(c1, c2, c3, c4, c5, c6, c7), first = first, second = second, loading = loading)
    }
}
