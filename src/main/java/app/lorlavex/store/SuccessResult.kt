package app.lorlavex.store

/**
 * Successful outcome of a conversation-kit call, holding the value it produced.
 */
data class SuccessResult(val value: Any?) : ChannelBase()
