package app.articles

import app.conversation.model.FileAttachment

/** R8's merged click action; kind 2 is the tap on a file being sent: [onClick] opens its local URI. */
class ContentTaskLambda(val rendering: Any?, val onClick: (Any?) -> Any?, val attachment: Any?, val kind: Int) : () -> Unit {
    override fun invoke() {
        onClick((attachment as FileAttachment).uri)
    }
}
