package app.settings

/**
 * The messaging screens' settings: header texts, logo and what the user may do; with
 * [checkManifestPermissions] a permission the app's manifest does not declare is refused unasked.
 */
data class MessagingSettings(
    val title: String,
    val description: String,
    val logoUrl: String?,
    val isInputEnabled: Boolean = true,
    val isMultiConvoEnabled: Boolean = false,
    val canUserCreateMoreConversations: Boolean = false,
    val clientId: String? = null,
    val checkManifestPermissions: Boolean = false,
    /** Whether the conversation screen shows its loader. */
    val loaderEnabled: Boolean = false,
)
