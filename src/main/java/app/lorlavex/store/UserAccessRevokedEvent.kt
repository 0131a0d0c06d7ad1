package app.lorlavex.store

/**
 * Event sent when the user's access was revoked, with the error that revoked it.
 */
data class UserAccessRevokedEvent(
    val cause: Throwable
): SdkBase()
