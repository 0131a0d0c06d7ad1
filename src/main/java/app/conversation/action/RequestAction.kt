package app.conversation.action

/** Asks for what lies at [endpoint] under the user [userId] of the app [appId]. */
open class RequestAction(val endpoint: String, val appId: String, val userId: String)

/** Asks for the file at [endpoint]; [requestId] is the conversation the file belongs to. */
class AttachmentAction(endpoint: String, appId: String, userId: String, val requestId: String) : RequestAction(endpoint, appId, userId)
