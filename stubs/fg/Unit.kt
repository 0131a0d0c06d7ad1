// Stand-in: R8's name for kotlin.Unit, whose instance it reads as `a`; handed on to the real one.
package fg

object Unit {
    @JvmField
    val a: kotlin.Unit = kotlin.Unit
}
