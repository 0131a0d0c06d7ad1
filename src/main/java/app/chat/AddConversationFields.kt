/*
 * A ConversationAction holding a mutable field map by reference, not copied.
 */
package app.chat

internal data class AddConversationFields(val fields: MutableMap<String, Any>) : ConversationAction()
