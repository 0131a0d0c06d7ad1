// Stand-in: kotlinx-coroutines' sharing configuration (internal): the upstream flow and the context to share in.
package sharing

import kotlinx.coroutines.flow.Flow
import kotlin.coroutines.CoroutineContext

class SharingConfig(@JvmField val upstream: Flow<Any?>, @JvmField val context: CoroutineContext)
