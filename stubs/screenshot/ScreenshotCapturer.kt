// Stand-in: PostHog's session-replay screenshot capturer (the SDK is not served): its scan state and logger, and the
// Compose view detection it runs ([detect] hands on to [detector]).
package screenshot

import android.view.View
import support.ReplayLogger

class ScreenshotCapturer(val config: ReplayLogger, private val detector: (View, ScanState) -> Any?) {
    val scanState = ScanState()

    fun detect(view: View, state: ScanState): Any? = detector(view, state)

    class ScanState {
        var counts: Any? = IntArray(4)
        var position = 0
        var found = false
    }
}
