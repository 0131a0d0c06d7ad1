/*
 * Event carrying the Throwable from a failed attempt to add a conversation.
 */
package app.lorlavex.store

data class ConversationAddedFailure(
    val cause: Throwable
): SdkBase()
