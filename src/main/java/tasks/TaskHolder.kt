package tasks

/**
 * R8's merged holder of three parts. As the SDK's attachment downloader it holds the file manager
 * ([fileManager], first) and, third, the dispatcher that hears of a stalled download.
 */
class TaskHolder(@JvmField val first: Any?, @JvmField val second: Any?, @JvmField val third: Any?) {
    val fileManager: Any? get() = first
}
