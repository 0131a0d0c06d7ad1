// Stand-ins: plain posted callbacks of unknown libraries (not served) that DeferredTaskRunnable runs: a worker to
// start, a sync task, a refresher, a view updater and an input controller.
package workers

fun interface StartableWorker {
    fun start()
}
