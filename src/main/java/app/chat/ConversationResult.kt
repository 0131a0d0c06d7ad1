package app.chat

/**
 * Base of the results the conversation kit hands back after it has run an action.
 */
abstract class ConversationResult
