// Stand-in: CameraX's future helpers (not served).
package futures

import java.util.concurrent.Future

object FutureUtils {
    /** A future already done with [value]. */
    @JvmStatic
    fun immediate(value: Any?): Future<Any?> = ResolvedFuture(0, value)
}
