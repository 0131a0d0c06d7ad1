/*
 * ConversationAction holding a postback action id and its conversation id.
 */
package app.chat

internal data class SendPostbackAction(
    val conversationId: String,
    val actionId: String,
) : ConversationAction()
