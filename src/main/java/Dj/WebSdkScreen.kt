package Dj

/** R8's name of the web SDK screen: its feature flag manager [J1] (unset until injected) and its callbacks. */
class m_2 {
    @JvmField var J1: Any? = null
    @JvmField var M1: Any? = null
    @JvmField var N1: Any? = null
    @JvmField var O1: Any? = null
    @JvmField var P1: Any? = null
    @JvmField var Q1: Any? = null
    @JvmField var R1: Any? = null
    @JvmField var S1: Any? = null
    @JvmField var T1: Any? = null
}

/** The web SDK screen's state: its colours ([b]) and the two values [d] and [e] the rendering shows. */
class s_2(private val colors: Colors, private val first: Any?, private val second: Any?) {
    class Colors(@JvmField val a: Int, @JvmField val m: Int, @JvmField val n: Int, @JvmField val q: Int)

    fun b() = colors

    fun d() = first

    fun e() = second
}
