package zendesk.conversationkit.android.model

/** The messaging user, as the persisted-user store saves it. */
data class User(val id: String)
