// Stand-in: R8's name for kotlin.Unit (A_2; the messaging SDK's Java files also read it as fg.Unit), whose
// instance it reads as `a`; handed on to the real one.
package fg

object A_2 {
    @JvmField
    val a: kotlin.Unit = kotlin.Unit
}

object Unit {
    @JvmField
    val a: kotlin.Unit = kotlin.Unit
}
