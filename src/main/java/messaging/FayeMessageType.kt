package messaging

/** The kinds of message the Faye websocket delivers (serial names in ServiceFactory's else kind). */
enum class FayeMessageType { MESSAGE, ACTIVITY, CONVERSATION_ADDED, CONVERSATION_REMOVED, CONVERSATION_UPDATE, USER_MERGE, UPLOAD_FAILED, UNKNOWN }
