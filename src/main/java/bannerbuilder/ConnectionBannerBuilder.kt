package bannerbuilder

import connectionbanner.ConnectionBannerState

/** R8's merged builder; kind 13 builds a connection banner rendering. */
class ConnectionBannerBuilder(@JvmField val kind: Int) {
    var onRetryClicked: Any? = {}
    var state: Any? = ConnectionBannerState()
}
