package loadbuilders

import loadmore.LoadMoreState

/** R8's merged builder; kind 14 builds a load-more row's rendering. */
class LoadMoreBuilder(@JvmField val kind: Int) {
    @JvmField var state = LoadMoreState()
    @JvmField var onRetry: () -> Unit = {}
}
