// Stand-in: kotlinx-coroutines' IO dispatcher (its internal scheduler object, as `INSTANCE`) under the name the DI switch gives it.
package execution

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

object BlockingExecutionContext {
    val INSTANCE: CoroutineContext = Dispatchers.IO
}
