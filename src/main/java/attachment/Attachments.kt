package attachment

import detach.Detachable

/** An attachment's view in a message; [listener] is told of taps. */
class AttachmentView : Detachable() {
    var listener: (() -> Unit)? = null
}

/** A message cell of attachments; [listener] is told of taps. */
class AttachmentCell : Detachable() {
    var listener: (() -> Unit)? = null
}
