// Stand-in: kotlinx-coroutines' default dispatcher under the name the DI switch gives it.
package events

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

object IndexedEmitter {
    val defaultContext: CoroutineContext = Dispatchers.Default
}
