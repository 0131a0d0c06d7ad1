package app.miraren.media

/**
 * R8's merged host callbacks. Kind 15: the host's JWT source for the SDK client; until the host
 * sets [onJwt], a JWT request fails with its cause.
 */
class SharedCallbacks(@JvmField val kind: Int) {
    var onJwt: suspend (Exception) -> String = { throw it }

    suspend fun fetchJwt(cause: Exception): String = onJwt(cause)
}
