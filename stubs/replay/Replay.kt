// Stand-ins: PostHog's session-replay recorder (its handler) and replay controller (whether replay is active); the SDK
// is not served.
package replay

import com.posthog.internal.replay.PostHogSessionReplayHandler
import java.util.concurrent.atomic.AtomicBoolean

class SessionReplayRecorder(val replayHandler: PostHogSessionReplayHandler?)

class ReplayController {
    companion object {
        val active = AtomicBoolean()
    }
}
