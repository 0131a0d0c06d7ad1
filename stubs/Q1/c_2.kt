// Stand-in: a material3 internal under R8's name (not public API): the block that animates [state] to [target];
// it sets the state's transition value.
package Q1

import kotlinx.coroutines.CoroutineScope

class c_2(private val state: R0.U0_2, private val target: Float, completion: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        state.d.j = target
    }
}
