package tasks

import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient

/**
 * R8's merged suspend lambda; [arg] is its captured value. Kind 4: makes, off the main thread, the
 * HTTP client the SDK client's calls share. Kind 25: settles the host state [arg].
 */
class SuspendTask(@JvmField val arg: Any?, completion: Any?, @JvmField val kind: Int) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? =
        if (kind == 25) (arg as hosting.HostState).settle() else OkHttpClient()
}
