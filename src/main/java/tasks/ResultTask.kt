package tasks

/** A task that computes a result. */
fun interface ResultTask {
    fun compute(): Any?
}
