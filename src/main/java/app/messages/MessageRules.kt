package app.messages

import app.conversation.model.Conversation
import app.conversation.model.FileContent
import app.conversation.model.Message
import app.conversation.model.MessageContent

/** Rules about messages. */
object MessageRules {
    /** A file is served only to the conversation's user, so fetching it needs the user's credentials. */
    fun requiresAuthentication(content: MessageContent): Boolean = content is FileContent

    /** [message] as [conversation] holds it, or [message] itself when it is not there. */
    fun resolve(message: Message, conversation: Conversation): Message =
        conversation.messages.find { it.id == message.id } ?: message
}
