// Stand-in: material-ripple's state layer under its R8 name (internal): bounded [a], alpha [b_2],
// animated value [c], interactions [d] and the one shown [e].
package E1

class x_2 {
    @JvmField var a: Any? = null
    @JvmField var b_2: Any? = null
    @JvmField var c: Any? = null
    @JvmField var d: Any? = null
    @JvmField var e: Any? = null
}
