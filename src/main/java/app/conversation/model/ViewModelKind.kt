package app.conversation.model

import kotlinx.serialization.Serializable

/**
 * The author of a message: the name and avatar shown for them.
 */
@Serializable
data class ViewModelKind(val displayName: String?, val avatarUrl: String?, val channelType: ChannelType? = null)
