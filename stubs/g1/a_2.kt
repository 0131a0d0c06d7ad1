// Stand-in: R8's name for Compose runtime's composeImmediateRuntimeError (throws IllegalStateException).
package g1

object a_2 {
    @JvmStatic fun a(message: String): Nothing = throw IllegalStateException("Compose Runtime internal error. Unexpected or incorrect use of the Compose internal runtime API ($message).")
}
