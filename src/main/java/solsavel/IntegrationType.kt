package solsavel

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The kind of channel integration a campaign is delivered through. */
@Serializable
internal enum class IntegrationType {
    @SerialName("android")
    ANDROID,

    @SerialName("ios")
    IOS,

    @SerialName("web")
    WEB,
}
