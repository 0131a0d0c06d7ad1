// Stand-ins: material3's private tooltip state under the name SuspendTask kind 2 gives it, and the Rive view's work on the main thread (an R8-merged lambda of react-native-rive), not served.
package app.view

import com.margelo.nitro.rive.HybridRiveView
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

typealias ReadyGate = app.popup.PopupController

class RiveViewBlock(private val view: HybridRiveView, completion: Continuation<*>?, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {}
}
