// Stand-in: R8's name for kotlin.Unit (A_2, also read as fg.Unit), whose instance it reads as `a`;
// handed on to the real one.
package fg

object A_2 {
    @JvmField
    val a: kotlin.Unit = kotlin.Unit
}

typealias Unit = A_2
