// Stand-in: R8's name for Compose's throwIllegalArgumentException (its requirePrecondition).
package H1

object a_2 {
    @JvmStatic fun b(message: String): Nothing = throw IllegalArgumentException(message)
}
