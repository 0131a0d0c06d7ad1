package settings

import app.conversation.model.SdkConfig
import app.settings.MessagingSettings

/** A client's channel [config] (none for the default client) and the messaging screens' [messaging] settings. */
class ClientSettings(val config: SdkConfig?, val messaging: MessagingSettings = ConversationKitSettings().messaging) {
    companion object {
        val DEFAULT = ClientSettings(null)
    }
}
