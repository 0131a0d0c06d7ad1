package app.lorlavex.store

/** The session met [error]; the listeners hear of it. */
data class ErrorEvent(val error: Throwable) : SdkBase()
