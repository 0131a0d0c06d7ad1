// Stand-in: CameraX's merged result listener under its R8 name (CameraX is not served): kind 3 hands a surface's
// result to the completer.
package U

import androidx.concurrent.futures.CallbackToFutureAdapter
import functions.ValueConsumer

class c_2(private val kind: Int, private val completer: CallbackToFutureAdapter.Completer<Any?>) : ValueConsumer {
    override fun accept(result: Any?) {
        completer.set(result)
    }
}
