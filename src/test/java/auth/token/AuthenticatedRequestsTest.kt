/*
 * Exercises the token-retrying request wrapper against SessionFixture's fake backend. It covers
 * renewing an expired JWT, retrying after 401, re-authenticating and then revoking on 403, and
 * fetching attachments and conversations through SendRequestLambda. Each test calls provider
 * first: it starts the fixture with a user record carrying the chosen JWT and takes the token
 * provider from the interactor's executor, so fixture.start runs before any executeWithAuth. The
 * fixture hands out tokens queued in jwts, records the cause of each token request in jwtCauses,
 * and lets onJwt replace how a token is produced. tearDown closes the fixture after every test.
 */
package auth.token

import app.chat.ConversationResult
import app.chat.EmptyResult
import app.chat.OpenAttachmentFromFile
import app.chat.ReAuthenticateUser
import app.chat.RefreshConversationResult
import app.chat.RequestHolder
import app.chat.SessionFixture
import app.chat.UserAccessRevoked
import app.conversation.action.AttachmentAction
import app.conversation.action.RequestAction
import app.conversation.model.Conversation
import app.conversation.model.ImageRecord
import app.errors.ExpiredTokenException
import app.http.RequestFailedException
import app.lorlavex.store.ConversationUpdated
import app.lorlavex.store.FailureResult
import app.lorlavex.store.SuccessResult
import app.processing.ActionExecutor
import java.io.IOException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AuthenticatedRequestsTest {
    private val fixture = SessionFixture()
    private val backend = fixture.backend
    /**
     * Expiry in epoch seconds, one hour from now. The exp of 1000 used elsewhere lies long in the
     * past and so marks a JWT as expired.
     */
    private val future = System.currentTimeMillis() / 1000 + 3600
    /**
     * The user and its conversation exist in the fake backend as soon as the test instance is
     * built, before provider starts the fixture.
     */
    private val user = backend.addUser("ext-1")
    private val conversation = backend.addConversation(user.id)

    @After
    fun tearDown() = fixture.close()

    /**
     * The cast assumes the interactor's executor is an ActionExecutor; any other executor fails
     * the test with ClassCastException.
     */
    private fun provider(jwt: String): RetryingTokenProvider {
        fixture.start(ImageRecord(user.id, externalId = "ext-1", jwt = jwt))
        return (fixture.interactor.executor as ActionExecutor).tokens
    }

    /**
     * The request most tests send: it fetches the fixture's conversation and wraps it as a
     * successful refresh result.
     */
    private val refresh: suspend () -> ConversationResult = {
        RefreshConversationResult(SuccessResult(fixture.repository.fetchConversation(conversation.id)))
    }

    /**
     * Polls without suspending and stops at the first empty poll, so it returns only what was
     * already sent, in order.
     */
    private fun Channel<Any>.drain() = generateSequence { tryReceive().getOrNull() }.toList()

    @Test
    fun refreshesAnExpiredJwtBeforeTheRequest() {
        // With exp 1000 the wrapper must get a new JWT before sending; the fresh one is queued for
        // the fixture to hand out.
        val tokens = provider(backend.issueJwt("ext-1", 1000))
        val fresh = backend.issueJwt("ext-1", future)
        fixture.jwts.add(fresh)
        val result = runBlocking { tokens.executeWithAuth(refresh) } as RefreshConversationResult
        assertEquals(conversation.id, ((result.result as SuccessResult).value as Conversation).id)
        // The renewed JWT is written back to the user store, and exactly one token request was
        // made, caused by expiry.
        assertEquals(fresh, fixture.repository.userStore.getUser().jwt)
        assertTrue(fixture.jwtCauses.single() is ExpiredTokenException)
    }

    @Test
    fun retriesAfter401EvenAfterAnEarlierSuccess() {
        val tokens = provider(backend.issueJwt("ext-1", future))
        // Two rounds show that an earlier success does not use up the retry: each round still
        // retries once after its 401.
        repeat(2) {
            // The backend refuses once, then answers.
            var calls = 0
            val result = runBlocking { tokens.executeWithAuth { if (calls++ == 0) throw RequestFailedException(401) else refresh() } }
            assertTrue(result is RefreshConversationResult)
            assertEquals(2, calls)
        }
    }

    @Test
    fun aJwtThatCannotBeRenewedEndsTheRequestAsRevoked() {
        val tokens = provider(backend.issueJwt("ext-1", 1000))
        // The host hands out no token: the first request fails at once, the second outlasts the 5 s timeout.
        fixture.onJwt = { cause -> fixture.jwtCauses.add(cause); if (fixture.jwtCauses.size == 1) throw IOException("offline") else awaitCancellation() }
        // The request runs in the fixture's scope under a 20 s ceiling, so a renewal that hangs
        // fails the test instead of blocking it.
        val result = runBlocking { withTimeout(20_000) { fixture.scope.async { tokens.executeWithAuth(refresh) }.await() } }
        assertEquals(401, (((result as UserAccessRevoked).result as FailureResult).cause as RequestFailedException).statusCode)
        // One token request failed offline and a second never returned; the request then ends as
        // revoked with a 401.
        assertEquals(2, fixture.jwtCauses.size)
    }

    @Test
    fun aRequestTheBackendKeepsRefusingIsRetriedUpToTheLimit() {
        val tokens = provider(backend.issueJwt("ext-1", future))
        // Every attempt is refused. The wrapper stops after three and rethrows the last 401 rather
        // than wrapping it in a result.
        var calls = 0
        val refused = runCatching {
            runBlocking { withTimeout(10_000) { fixture.scope.async { tokens.executeWithAuth { calls++; throw RequestFailedException(401) } }.await() } }
        }.exceptionOrNull()
        assertEquals(401, (refused as RequestFailedException).statusCode)
        assertEquals(3, calls)
    }

    @Test
    fun reauthenticatesOnceOn403ThenRevokesAccess() {
        val jwt = backend.issueJwt("ext-1", future)
        val tokens = provider(jwt)
        // A revoked user makes the backend answer 403.
        backend.users.getValue(user.id).revoked = true
        // The first 403 asks for re-authentication with the current JWT and emits one
        // ReauthenticationRequested. The second 403 ends in UserAccessRevoked and emits
        // AccessRevoked.
        assertEquals(ReAuthenticateUser(jwt), runBlocking { tokens.executeWithAuth(refresh) })
        assertEquals(listOf(ReauthenticationRequested), tokens.events.drain())
        val revoked = runBlocking { tokens.executeWithAuth(refresh) } as UserAccessRevoked
        assertEquals(403, ((revoked.result as FailureResult).cause as RequestFailedException).statusCode)
        assertEquals(listOf(AccessRevoked), tokens.events.drain())
    }

    @Test
    fun fetchesAnAttachmentOrAConversation() {
        provider(backend.issueJwt("ext-1", future))
        // The file is stored under the user's id, which the attachment action's path and user id
        // must lead to.
        backend.files[user.id + "/guide.pdf"] = "%PDF-1".toByteArray()
        val opened = runBlocking {
            // Branch 0 takes the attachment path: the file is downloaded and returned as
            // OpenAttachmentFromFile for the conversation.
            SendRequestLambda(fixture.interactor, RequestHolder(AttachmentAction("files/guide.pdf", "app1", user.id, conversation.id)), 0).invoke()
        } as OpenAttachmentFromFile
        assertEquals(conversation.id, opened.conversationId)
        assertEquals("%PDF-1", opened.file.readText())

        backend.sendAsBusiness(conversation.id, "Hello")
        val result = runBlocking {
            // Branch 1 fetches the conversation. Its result is EmptyResult, and the update shows
            // up only as one ConversationUpdated event and in the repository's copy.
            SendRequestLambda(fixture.interactor, RequestHolder(RequestAction("conversations/${conversation.id}", "app1", user.id)), 1).invoke()
        }
        assertEquals(EmptyResult, result)
        val updated = fixture.events.filterIsInstance<ConversationUpdated>().single().conversation
        assertEquals(1, updated.messages.size)
        assertEquals(updated, fixture.repository.getConversation(conversation.id))
    }
}
