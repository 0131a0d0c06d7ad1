/*
 * Action carrying a JWT string for the login request.
 */
package app.chat

data class LoginUser(val jwt: String) : ConversationAction()
