package app.conversation.model

/** Which proactive message, and which of its actions, a status is about. */
data class ProactiveStatusData(val messageId: String, val actionId: String?)

data class SentStatus(val data: ProactiveStatusData) : io.sentry.config.a_2()

data class RepliedStatus(val data: ProactiveStatusData) : io.sentry.config.a_2()

data class OpenedStatus(val data: ProactiveStatusData) : io.sentry.config.a_2()
