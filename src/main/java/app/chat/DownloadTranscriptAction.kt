/*
 * A ConversationAction with a conversation id, an auth token that may be null, and a required
 * brand name.
 */
package app.chat

internal data class DownloadTranscriptAction(val conversationId: String, val authToken: String?, val brandName: String) : ConversationAction()
