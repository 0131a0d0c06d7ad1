// Stand-in: CameraX's GL-renderer init task under its R8 name (not served): initialises the processor's renderer
// for the dynamic range and completes; a RuntimeException fails the completer.
package B3

import androidx.concurrent.futures.CallbackToFutureAdapter

class o(private val processor: f0.c_2, private val dynamicRange: Any?, private val completer: CallbackToFutureAdapter.Completer<Any?>) : Runnable {
    override fun run() {
        try {
            processor.x.init(dynamicRange)
            completer.set(null)
        } catch (e: RuntimeException) {
            completer.setException(e)
        }
    }
}
