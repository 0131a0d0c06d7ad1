package app.composer

import app.conversation.model.Conversation
import app.conversation.model.FormContent

/** The composer hides while the newest message is a form waiting for its answers. */
fun shouldShowComposer(conversation: Conversation): Boolean = conversation.messages.lastOrNull()?.content !is FormContent
