package taskdispatch

/** A task the dispatcher runs. */
fun interface TaskDispatcherTask {
    fun run()
}
