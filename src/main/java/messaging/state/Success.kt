/*
 * FragmentState holding a resolved screen; the one-argument constructor marks it as not opened
 * from a push.
 */
package messaging.state

internal data class Success(
    val isPushNotification: Boolean,
    val screen: FragmentScreen.Resolved,
) : FragmentState {
    constructor(screen: FragmentScreen.Resolved) : this(false, screen)
}
