package Fi

/** R8's name for a merged rendering builder; [kind] says which rendering it builds (5: the web SDK screen's). */
class Z_2(@JvmField val kind: Int) {
    @JvmField var z0: Any? = null
    @JvmField var Z: Any? = null
    @JvmField var Y: Any? = null
    @JvmField var X: Any? = null
    @JvmField var y: Any? = null
    @JvmField var x: Any? = null
    @JvmField var w0: Any? = null
    @JvmField var x0: Any? = null
    @JvmField var y0: Any? = null
}
