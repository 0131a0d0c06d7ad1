// R8's name for Kotlin's exceptions file: `a` is addSuppressed; handed on.
package Ra

object f_2 {
    @JvmStatic fun a(exception: Throwable?, suppressed: Throwable) = exception!!.addSuppressed(suppressed)
}
