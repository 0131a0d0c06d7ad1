package tasks

import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient

/**
 * R8's merged suspend lambda; [arg] is its captured value. Kind 4: makes, off the main thread, the
 * HTTP client the SDK client's calls share.
 */
class SuspendTask(@JvmField val arg: Any?, completion: Any?, @JvmField val kind: Int) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = OkHttpClient()
}
