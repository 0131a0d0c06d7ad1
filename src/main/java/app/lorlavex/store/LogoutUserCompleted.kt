/*
 * Event carrying the Result<Unit> of a completed logout attempt.
 */
package app.lorlavex.store

data class LogoutUserCompleted(
    val result: Result<Unit>
): SdkBase()
