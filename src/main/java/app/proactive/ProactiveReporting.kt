package app.proactive

/** What a proactive message's notification led to. */
enum class ConversationReportEventType { OPENED, REPLIED_TO }

/** What happened to a proactive conversation the user opened. */
enum class ProactiveMessageEvent { CONVERSATION_OPENED }
