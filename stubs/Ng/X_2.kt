// Stand-in: R8's name for kotlinx-coroutines' StateFlow factory (MutableStateFlow as `c`), handed on to the real one.
package Ng

import kotlinx.coroutines.flow.MutableStateFlow

object X_2 {
    @JvmStatic
    fun <T> c(value: T): MutableStateFlow<T> = MutableStateFlow(value)
}
