// Stand-in: a pending call under its R8 name: `p` performs it.
package Ha

fun interface w_2 {
    fun p()
}
