package conversation.ui

/** The conversation UI's API towards its host; the no-op one (NoOpConversationApi) has nothing to do. */
interface ConversationUiApi
