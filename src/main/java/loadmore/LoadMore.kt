package loadmore

import app.ui.LoadMoreStatus
import loadbuilders.LoadMoreBuilder

/** A load-more row: its [label], the item range it loads around and its status. */
data class LoadMoreState(val label: String? = null, val startIndex: Int = 0, val endIndex: Int = 0, val status: LoadMoreStatus = LoadMoreStatus.NONE)

class LoadMoreRendering(@JvmField val state: LoadMoreState, @JvmField val onRetry: () -> Unit = {}) {
    constructor(builder: LoadMoreBuilder) : this(builder.state, builder.onRetry)
}
