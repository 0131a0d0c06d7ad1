// R8's names x and y for Sentry's ShutdownHookIntegration's private runtime and hook thread, read from them.
package dispatch

import io.sentry.ShutdownHookIntegration

private fun ShutdownHookIntegration.field(name: String): Any? =
    ShutdownHookIntegration::class.java.getDeclaredField(name).apply { isAccessible = true }.get(this)

val ShutdownHookIntegration.x: Runtime get() = field("runtime") as Runtime

val ShutdownHookIntegration.y: Thread? get() = field("thread") as Thread?
