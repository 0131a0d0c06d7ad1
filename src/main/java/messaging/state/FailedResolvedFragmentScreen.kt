/*
 * FragmentScreen.Resolved variant that carries only a Throwable and no screen content.
 */
package messaging.state

internal data class FailedResolvedFragmentScreen(
    val error: Throwable,
) : FragmentScreen.Resolved
