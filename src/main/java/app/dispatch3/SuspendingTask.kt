package app.dispatch3

/**
 * A suspending job: [execute] runs [step] with the value its continuation was resumed with (the
 * [input] on the first pass) and returns what [step] gives.
 */
class SuspendingTask(private val step: (Any?) -> Any?) {
    fun execute(firstPass: Boolean, input: Any?, continuation: SuspendContinuation?): Any? =
        step(if (firstPass || continuation == null) input else (continuation.lastInput as Result<*>).getOrThrow())
}
