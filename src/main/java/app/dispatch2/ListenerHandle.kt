package app.dispatch2

/** A registered listener's handle; a pause recorded in ConnectionState names the handle it belongs to. */
class ListenerHandle

/** A pause recorded for a listener: the [handle] it was made for. */
class RequestOptionsBuilder(@JvmField val handle: ListenerHandle?)
