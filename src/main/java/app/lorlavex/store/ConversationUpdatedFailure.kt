/*
 * Event carrying the Throwable from a failed conversation update.
 */
package app.lorlavex.store

data class ConversationUpdatedFailure(
    val cause: Throwable
): SdkBase()
