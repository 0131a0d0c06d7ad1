// Stand-in: R8's name for kotlinx.coroutines' Dispatchers.IO, handed on to the real one.
package dispatchers

object BackgroundDispatchers {
    val background = kotlinx.coroutines.Dispatchers.IO
}
