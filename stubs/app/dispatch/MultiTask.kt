// Stand-in: kind 10 of app/dispatch/MultiTask.kt (a failed file cell's tap retries the message), until that
// file comes into the build; there the sender is the cell's rendering (messaging.MessagingRendering).
package app.dispatch

import app.conversation.model.FailedMessage
import messaging.MessagingRendering

class MultiTask(val taskId: Int, val owner: Any?, val argument: Any?) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        val sender = owner as MessagingRendering
        // The message reaches the callback only while it has failed.
        if (sender.status is FailedMessage) (argument as (Any?) -> Any?).invoke(sender.message)
        return Unit
    }
}
