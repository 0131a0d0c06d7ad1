// Stand-in: a loader's state (name, two counters, status) as CompositeHandler's code 14 starts it.
package load

enum class LoadStatus { LOADING }

data class LoadState(val name: String, val loaded: Int, val total: Int, val status: LoadStatus)
