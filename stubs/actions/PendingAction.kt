// Stand-ins: plain posted callbacks of unknown libraries (not served) that DeferredTaskRunnable runs.
package actions

fun interface PendingAction {
    fun perform()
}
