/*
 * Carries submitted form fields, their form container and the conversation id.
 */
package app.chat.send

import app.chat.model.FormMessageContainer

data class SendFormResponse(
    val fields: List<Any>,
    val formMessageContainer: FormMessageContainer,
    val conversationId: String) : ConversationScreenAction()
