/*
 * Event carrying the Throwable from a failed attempt to remove a conversation.
 */
package app.lorlavex.store

data class ConversationRemovedFailure(
    val cause: Throwable
): SdkBase()
