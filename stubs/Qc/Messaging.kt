// Stand-ins: Firebase Messaging pieces under R8 names (not served): the intent handler (f_2), the request
// deduplicator (h_2; its pending requests by key in b), a block-state result callback (I_2) and the metadata
// helper (r_2; `c` the app's sender id).
package Qc

import android.content.Intent
import androidx.collection.ArrayMap
import androidx.concurrent.futures.CallbackToFutureAdapter

class f_2 {
    val handled = ArrayList<Intent>()

    fun a(intent: Intent) {
        handled += intent
    }
}

class h_2 {
    @JvmField val b = ArrayMap<String, Any>()
}

class I_2(private val kind: Int, @JvmField val completer: CallbackToFutureAdapter.Completer<Any?>?) {
    fun a(result: Any?) {
        completer?.set(result)
    }
}

object r_2 {
    @JvmStatic
    fun c(app: cc.g_2) = app.c.b
}

/** A holder of a channel ([Y_3]) under R8's name. */
class x_2(@JvmField val Y_3: Any?)
