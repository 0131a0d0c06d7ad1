package uiconfig

class ImageConfig(@JvmField val tintColor: Int?)

/** The list's load-more status, in the order the load-more row maps it. */
enum class LoadMoreType { LOADING, FAILED, NONE }

class LoadMoreConfig(@JvmField val status: LoadMoreType)

class TextEvent(@JvmField val text: String)
