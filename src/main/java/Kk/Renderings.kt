package Kk

/** A select field's option: id [a], label [b]. */
data class a_2(val a: String, val b: String)

/** A select field's state: text colour [a], border colour [b] and the options [c]. */
data class h_2(val a: Int, val b: Int, val c: List<a_2>)

/** A select field's rendering: the click action [a] and the state [b]. */
class g_2(builder: y9.d_2) {
    @JvmField val a = builder.y
    @JvmField val b = builder.X

    constructor() : this(y9.d_2(18))
}

/** A quick reply's state: its replies [b], colour [c], and the selected reply's id [d] and text [e]. */
data class c_2(val b: List<Any?> = emptyList(), val c: Int = 0, val d: String? = null, val e: String? = null)

/** A quick reply's rendering: the click action [a] and the state [b]. */
class b(builder: k8.a_2) {
    @JvmField val a = builder.y
    @JvmField val b = (builder.X ?: c_2()) as c_2

    constructor() : this(k8.a_2(18))
}
