package settings

import app.settings.MessagingSettings
import kotlinx.serialization.Serializable

/** The messaging settings of the app, as the settings API serves them; an absent one keeps its default. */
@Serializable
data class ConversationKitSettings(
    val title: String = "Messaging",
    val description: String = "",
    val logoUrl: String? = null,
    val isInputEnabled: Boolean = true,
    val isMultiConvoEnabled: Boolean = false,
    val canUserCreateMoreConversations: Boolean = false,
    val checkManifestPermissions: Boolean = false,
) {
    /** The messaging screens' settings these give. */
    val messaging: MessagingSettings
        get() = MessagingSettings(title, description, logoUrl, isInputEnabled, isMultiConvoEnabled, canUserCreateMoreConversations,
            checkManifestPermissions = checkManifestPermissions)
}
