package connectionbanner

import bannerbuilder.ConnectionBannerBuilder

/** How the connection banner looks: lost, reconnecting, back again, or hidden (connected). */
enum class ConnectionBannerStyle { DISCONNECTED, RECONNECTING, RECONNECTED, CONNECTED }

data class ConnectionBannerState(
    val style: ConnectionBannerStyle = ConnectionBannerStyle.CONNECTED,
    val errorColor: Int? = null,
    val textColor: Int? = null,
    val successColor: Int? = null,
    val onSuccessColor: Int? = null,
)

/** The connection banner: its [state] and what its retry button does. */
class ConnectionBannerRendering(builder: ConnectionBannerBuilder) {
    @Suppress("UNCHECKED_CAST")
    val onRetryClicked = builder.onRetryClicked as () -> Unit
    val state = builder.state as ConnectionBannerState
}
