// Stand-ins: R8's names for Compose runtime pieces: a provided composition local (S0_2) and the runtime-error
// thrower (m_2.b).
package U0

class S0_2

object m_2 {
    @JvmStatic
    fun b(message: String): Nothing = throw IllegalStateException(message)
}
