package auth.token

/** Sent on RetryingTokenProvider.events when the user has to authenticate again. */
object ReauthenticationRequested

/** Sent on RetryingTokenProvider.events when the user's access ended. */
object AccessRevoked
