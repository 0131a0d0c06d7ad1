package app.lorlavex.store

/**
 * Failed outcome of a conversation-kit call, holding what made it fail.
 */
data class FailureResult(val cause: Throwable) : ChannelBase()
