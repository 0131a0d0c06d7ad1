package waittime

/** The wait-time banner: which one shows ([type]; none: hidden) and its colours. */
data class WaitTimeBannerState(val type: Any? = null, val backgroundColor: Int? = null, val textColor: Int? = null, val closeColor: Int? = null)

class WaitTimeBannerRendering(val state: WaitTimeBannerState = WaitTimeBannerState())
