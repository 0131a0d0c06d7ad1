// Stand-in: PostHog's thread factory (the SDK is not served): daemon threads named [name].
package threads

import java.util.concurrent.ThreadFactory

class NamedThreadFactory(private val name: String) : ThreadFactory {
    override fun newThread(task: Runnable) = Thread(task, name).apply { isDaemon = true }
}
