// Stand-in: PostHog Android's session-replay handler (the SDK is not served).
package com.posthog.internal.replay

fun interface PostHogSessionReplayHandler {
    fun onSessionIdChanged()
}
