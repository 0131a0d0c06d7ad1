package conversation.ui

import endmenu.EndConversationMenuState

/** What the conversation header shows: its texts, logo and colours, and the end-conversation menu's colours. */
data class ConversationHeaderState(
    val title: String? = null,
    val description: String? = null,
    val logoUrl: String? = null,
    val subtitle: String? = null,
    val avatar: String? = null,
    val backgroundColor: Int? = null,
    val statusBarColor: Int? = null,
    val titleColor: Int? = null,
    val descriptionColor: Int? = null,
    val backButtonColor: Int? = null,
    val menuButtonColor: Int? = null,
    val endConversationMenuState: EndConversationMenuState? = null,
)
