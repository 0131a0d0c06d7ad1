package settings

import kotlinx.serialization.Serializable

/** The messaging settings of the app, as the settings API serves them. */
@Serializable
class ConversationKitSettings
