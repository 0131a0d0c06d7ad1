/*
 * Event naming, by id, the conversation that was removed.
 */
package app.lorlavex.store

data class ConversationRemovedSuccess(
    val conversationId: String,
): SdkBase()
