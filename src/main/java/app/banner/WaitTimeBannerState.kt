package app.banner

/** Whether the wait-time banner shows, and after how many queue updates. */
sealed class WaitTimeBannerState {
    object Hidden : WaitTimeBannerState()

    data class Shown(val updates: Int) : WaitTimeBannerState()
}
