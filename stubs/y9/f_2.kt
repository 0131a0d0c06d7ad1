// Stand-in: R8-named holder of a bundled React Native library's bundle-source settings: the callback
// told of a change and the bundle source (null for the default).
package y9

object f_2 {
    @JvmField var f: Function1<*, *>? = null
    @JvmField var d: String? = null
}
