/*
 * Immutable conversation screen action holding a conversation id and composer text.
 */
package app.chat.send


data class PersistComposerText(val conversationId: String, val composerText: String) : ConversationScreenAction()
