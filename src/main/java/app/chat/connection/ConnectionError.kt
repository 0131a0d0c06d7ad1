package app.chat.connection

/** The realtime connection failed, with its [cause]. */
data class ConnectionError(val cause: Throwable)
