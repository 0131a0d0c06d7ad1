package auth.token

import app.auth.error.JwtExpiredException
import app.chat.ConversationResult
import app.chat.ReAuthenticateUser
import app.chat.UserAccessRevoked
import app.conversation.model.RetryOptions
import app.storage.ConversationRepository
import app.lorlavex.store.FailureResult
import app.lorlavex.store.SuccessResult
import app.jwt.isExpired
import app.logging.Logger
import app.network.HttpStatusException
import app.util.JwtDecoder
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withTimeout
import java.util.concurrent.CancellationException

/**
 * Runs requests that need a valid JWT, refreshing the token and retrying when it has expired
 * or the server rejects it.
 *
 * @property api Repository holding the user and its JWT
 * @property retryOptions Retry configuration (timeout and maximum number of retries)
 */
internal class RetryingTokenProvider(
    private val api: ConversationRepository,
    private val retryOptions: RetryOptions,
) {
    /**
     * This state is kept across calls. retryCount resets to 0 only after a retried task succeeds,
     * and succeeded is cleared when a retry starts.
     */
    private var retryCount = 0
    private var succeeded = false
    private val jwtDecoder = JwtDecoder(22)
    private val eventChannel = Channel<Any>(Channel.BUFFERED)
    val events = eventChannel
    private val mutex = Mutex()

    suspend fun executeWithAuth(task: suspend () -> ConversationResult): ConversationResult? {
        try {
            val jwt = api.service.getUser().jwt
            val decoded = if (jwt != null) {
                com.bumptech.glide.e_2.X(jwtDecoder.decode(jwt)) as JwtClaims?
            } else {
                null
            }
            // An expired token is refreshed before the task runs, but only while retries remain.
            // Without a JWT the task runs directly.
            if (decoded != null && isExpired(decoded) && retryCount < retryOptions.maxRetries) {
                succeeded = false
                return retryOnFailure(JwtExpiredException(), task)
            }
            return task()
        } catch (e: HttpStatusException) {
            // 401 retries after refreshing the token, 403 asks for re-authentication.
            when (e.statusCode) {
                401 -> return retryOnFailure(e, task)
                403 -> return refreshOnError(e)
                else -> throw e
            }
        }
    }

    suspend fun refreshOnError(e: HttpStatusException): ConversationResult {
        // Re-authentication is requested at most once. A later 403 goes straight to access
        // revoked.
        if (api.service.isReauthenticationAttempted()) {
            return wrapResult(e)
        }
        api.service.setReauthenticationAttempted(true)
        eventChannel.trySend(ReauthenticationRequested)
        Logger.level
        val jwt = api.service.getUser().jwt
        if (jwt != null) {
            return ReAuthenticateUser(jwt)
        }
        return wrapResult(e)
    }

    suspend fun refreshWithBackoff(e: Exception) {
        while (true) {
            val jwt = api.service.getUser().jwt
            val decoded = if (jwt != null) {
                com.bumptech.glide.e_2.X(jwtDecoder.decode(jwt)) as JwtClaims?
            } else {
                null
            }
            // The loop stops when there is no token, the token is no longer expired, or retries
            // are used up.
            if (decoded == null || !isExpired(decoded) || retryCount >= retryOptions.maxRetries) {
                return
            }
            // Only the lock holder fetches a token. Other callers wait on the mutex and then loop
            // to check the fresh token.
            if (!mutex.isLocked) {
                mutex.lock()
                try {
                    try {
                        // Each attempt counts, failed or not, and this count bounds the loop above.
                        retryCount++
                        // The configured timeout is converted to milliseconds, so 5 seconds gives
                        // 5000.
                        val backoff = retryOptions.timeUnit.toMillis(retryOptions.timeout)
                        val newJwt = withTimeout(backoff) { api.fetchNewJwt(e) }
                        api.updateJwt(newJwt)
                        Logger.level
                    } catch (ex: Exception) {
                        // Cancellation is rethrown so the coroutine still stops. Other failures,
                        // a fetch that outlasts the timeout among them, are logged and the token
                        // is checked again.
                        if (ex is CancellationException && ex !is TimeoutCancellationException) throw ex
                        Logger.level
                    }
                } finally {
                    mutex.unlock()
                }
            } else {
                // Another refresh is running: wait for it, then check the token again.
                mutex.lock()
                mutex.unlock()
            }
        }
    }

    suspend fun retryOnFailure(e: Exception, task: suspend () -> ConversationResult): ConversationResult? {
        var result: ConversationResult? = null
        succeeded = false
        // A failed task loops back for another refresh until the count reaches maxRetries.
        while (retryCount < retryOptions.maxRetries && !succeeded) {
            refreshWithBackoff(e)
            try {
                result = task()
                succeeded = true
                retryCount = 0
            } catch (ex: Exception) {
                if (ex is CancellationException) throw ex
                // A failed task counts too, so a token the server keeps refusing ends the loop.
                retryCount++
                if (retryCount >= retryOptions.maxRetries) {
                    Logger.level
                    throw ex
                }
            }
        }
        if (!succeeded) {
            // When retries run out without success, this reports revoked access with the original
            // error.
            return wrapResult(e)
        }
        return result
    }

    fun wrapResult(e: Exception?): UserAccessRevoked {
        // trySend never suspends, so the event is dropped if the buffer is full.
        eventChannel.trySend(AccessRevoked)
        Logger.level
        val result = if (e != null) {
            FailureResult(e)
        } else {
            SuccessResult(Unit)
        }
        return UserAccessRevoked(result)
    }
}
