// Names for a CoroutineScope of a context and for Dispatchers.Main, handed on to them.
package scopes

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlin.coroutines.CoroutineContext

class LaunchScope(override val coroutineContext: CoroutineContext) : CoroutineScope

object MainDispatcherSource {
    @JvmField val dispatcher: MainCoroutineDispatcher = Dispatchers.Main
}
