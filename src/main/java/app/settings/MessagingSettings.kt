package app.settings

/** The messaging screens' settings: header texts, logo and what the user may do. */
data class MessagingSettings(
    val title: String,
    val description: String,
    val logoUrl: String?,
    val isInputEnabled: Boolean = true,
    val isMultiConvoEnabled: Boolean = false,
    val canUserCreateMoreConversations: Boolean = false,
    val clientId: String? = null,
)
