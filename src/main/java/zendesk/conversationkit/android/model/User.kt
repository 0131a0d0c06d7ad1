package zendesk.conversationkit.android.model

/** The messaging user, as the persisted-user store names it: the session's user model. */
typealias User = app.conversation.model.ImageRecord
