/*
 * ConversationAction that carries the device locale as a plain string.
 */
package app.chat

internal data class UpdateAppUserLocale(val deviceLocale: String) : ConversationAction()
