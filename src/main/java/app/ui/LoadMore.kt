package app.ui

/** Where loading older messages stands. */
enum class LoadMoreStatus { NONE, LOADING, FAILED }

/** A file of the device picked to send. */
data class LocalUri(val uri: String, val name: String, val size: Long, val mimeType: String)
