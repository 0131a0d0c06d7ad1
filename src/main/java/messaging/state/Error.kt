/*
 * FragmentState variant that wraps the Throwable a screen failed with.
 */
package messaging.state

internal data class Error(
    val error: Throwable,
) : FragmentState
