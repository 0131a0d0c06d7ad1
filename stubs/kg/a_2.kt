// R8's name for Kotlin's CoroutineSingletons, of which only COROUTINE_SUSPENDED is read; handed on to it.
package kg

object a_2 {
    @JvmField val COROUTINE_SUSPENDED: Any = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
}
