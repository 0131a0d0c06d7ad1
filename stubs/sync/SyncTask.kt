// Stand-in: an unknown library's posted sync task (not served).
package sync

fun interface SyncTask {
    fun execute()
}
