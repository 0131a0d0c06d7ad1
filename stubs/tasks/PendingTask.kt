// Stand-in: Play services' OnCompleteListener and Task (play-services-tasks is not on the class path): told that
// [PendingTask] completed.
package tasks

class PendingTask

fun interface CompletionListener {
    fun onCompletion(task: PendingTask)
}
