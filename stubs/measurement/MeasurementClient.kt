// Stand-in: the Privacy Sandbox measurement client (androidx.privacysandbox.ads, not on the class path): its API keeps
// each attribution source registered.
package measurement

import android.net.Uri
import android.view.InputEvent

class MeasurementClient {
    val api = Api()

    class Api {
        val sources = mutableListOf<Pair<Uri, InputEvent?>>()

        suspend fun registerSource(uri: Uri, event: InputEvent?) {
            sources += uri to event
        }
    }
}
