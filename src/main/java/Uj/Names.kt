package Uj

/** R8's names of the message log's items: a message (e_2), a message as its cell shows it (j_2). */
typealias e_2 = app.chat.log.MessageLogItem
typealias j_2 = messaging.MessageEntry

/** A form's select field: its options [b]. */
class i_2(@JvmField val b: List<Xi.p0_2>)
