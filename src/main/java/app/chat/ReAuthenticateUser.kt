/*
 * Result carrying a JWT string for authenticating the user again.
 */
package app.chat

data class ReAuthenticateUser(val jwt: String) : ConversationResult()
