// Stand-in: Coil's per-view request manager (internal): the requests a view has running; [clear] forgets them.
package viewtags

import android.view.View
import java.util.WeakHashMap

class RequestTags {
    val requests = mutableListOf<Any?>()

    fun clear() = requests.clear()

    companion object {
        private val tags = WeakHashMap<View, RequestTags>()

        fun of(view: View): RequestTags = tags.getOrPut(view, ::RequestTags)
    }
}
