package executors

/** Gives the executor work runs on. */
fun interface ExecutorProvider {
    operator fun invoke(): Any?
}
