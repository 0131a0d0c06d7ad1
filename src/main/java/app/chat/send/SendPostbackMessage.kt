/*
 * Carries a postback's conversation id, action id and text as a chat action.
 */
package app.chat.send

import actions.ChatAction

data class SendPostbackMessage(
   val conversationId: String,
   val actionId: String,
   val text: String,
) : ChatAction()
