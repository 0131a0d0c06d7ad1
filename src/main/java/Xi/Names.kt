package Xi

/** R8's names of a message's statuses: sent (I1_2), failed (z1_2). */
typealias I1_2 = app.conversation.model.SentMessage
typealias z1_2 = app.conversation.model.FailedStatus

/** A cell's rendering state, as the message log's merged lambdas receive it. */
class Z_2

/** An option of a select field: its id [d] and label [f]. */
class p0_2(@JvmField val d: String, @JvmField val f: String)
