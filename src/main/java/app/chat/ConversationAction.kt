package app.chat

/**
 * Base of the actions the conversation kit is asked to run (log in, send a message, load more, ...).
 */
abstract class ConversationAction
