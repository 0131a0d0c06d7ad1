// Stand-ins: CameraX's PreviewView pieces under R8 names (CameraX is not served): the capture callback that
// completes a waiting completer (c_2), the texture-view implementation (q_2) with its surface request (h) and
// the interop helper (d_2).
package n0

import android.view.Surface
import androidx.concurrent.futures.CallbackToFutureAdapter
import functions.ValueConsumer
import java.util.concurrent.Executor

class c_2(@JvmField val completer: CallbackToFutureAdapter.Completer<Any?>, @JvmField val control: P.s_2) {
    /** The capture completed: the completer gets its result. */
    fun onCaptureCompleted(result: Any?) = completer.set(result)
}

class q_2(@JvmField val h: Request) {
    class Request {
        var surface: Surface? = null
        var listener: ValueConsumer? = null

        fun a(surface: Surface, executor: Executor, listener: ValueConsumer) {
            this.surface = surface
            this.listener = listener
        }
    }
}

class d_2
