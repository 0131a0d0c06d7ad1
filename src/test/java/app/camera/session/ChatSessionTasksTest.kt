/*
 * Exercises SessionTask and SuspendTask on a live chat session of an anonymous user whose one
 * conversation holds a bot greeting. The conversation is loaded into the repository at
 * construction, so later refreshes have a stored copy to compare against. The refresh tests check
 * which of AgentHandoff and ConversationUpdated are dispatched when the business replies from an
 * agent or again as the bot. The reload tests drive a SessionReloader. They poll the main looper
 * for work it launches on a scope, such as refreshing the selected conversation and pushing the
 * device locale to the backend and to the stored user.
 */
package app.camera.session

import app.chat.EmptyResult
import app.chat.GetConversation
import app.chat.ImageLoadSuccess
import app.chat.RefreshConversation
import app.chat.anonymousWithConversation
import app.chat.awaitTrue
import app.chat.awaitValue
import app.conversation.model.TextContent
import app.image.SessionReloader
import app.lorlavex.store.AgentHandoff
import app.lorlavex.store.ConversationUpdated
import app.lorlavex.store.PersistedUserReceived
import app.lorlavex.store.SuccessResult
import app.miraren.core.database.d_2
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChatSessionTasksTest {
    private val client = anonymousWithConversation("Hi, I am a bot")
    private val fixture = client.fixture
    private val backend = client.backend
    private val repository = fixture.repository
    private val conversationId = backend.conversations.keys.single()

    /**
     * Loads the conversation once so it is in the repository before any test refreshes it.
     */
    init {
        fixture.process(GetConversation(conversationId))
    }

    @After
    fun tearDown() = client.close()

    /** SessionTask kind 5 on the session's repository and dispatcher, and the events it dispatched. */
    private fun refresh(): Pair<Any?, List<Any?>> {
        // Builds a d_2 with 0 and sets its y to the repository and its Y_3 to the fixture's
        // dispatcher, which is where the refresh's events are collected.
        val holder = d_2(0).apply { y = repository; Y_3 = fixture.dispatcher }
        // Events from setup are dropped, so only those dispatched by this refresh are returned.
        fixture.events.clear()
        val result = runBlocking { SessionTask(holder, RefreshConversation(conversationId)).invoke() }
        // Only handoff and update events are kept, in the order they were dispatched.
        return result to fixture.events.filter { it is AgentHandoff || it is ConversationUpdated }
    }

    @Test
    fun refreshDetectsABotToAgentHandoff() {
        // A business message carrying an agent id follows the bot's greeting, so the refresh sees
        // the author change from bot to agent.
        backend.sendAsBusiness(conversationId, "An agent here", agentId = "a1")
        val (result, events) = refresh()
        val conversation = repository.getConversation(conversationId)!!
        assertEquals("An agent here", (conversation.messages.last().content as TextContent).text)
        assertEquals(ImageLoadSuccess(SuccessResult(conversation)), result)
        // The handoff, carrying the newest message and the conversation id, is dispatched before
        // the conversation update.
        assertEquals(listOf(AgentHandoff(conversation.messages.last(), conversationId), ConversationUpdated(conversation)), events)
    }

    @Test
    fun aBotAnsweringAgainIsNoHandoff() {
        // Without an agent id the new message is still the bot's, so no handoff is dispatched.
        backend.sendAsBusiness(conversationId, "Still the bot")
        val (_, events) = refresh()
        assertEquals(listOf(ConversationUpdated(repository.getConversation(conversationId)!!)), events)
    }

    @Test
    fun aConversationsMetadataIsUpdatedInTheStore() {
        val conversation = repository.getConversation(conversationId)!!.copy(metadata = mapOf("order" to "42"))
        val task = SessionReloader(client.session, repository, fixture.scope)
        assertEquals(EmptyResult, runBlocking { SessionTask(task, conversationId, conversation, 6).invoke() })
        assertEquals(mapOf("order" to "42"), repository.getConversation(conversationId)!!.metadata)
    }

    @Test
    fun reloadOnConnectRefreshesTheDefaultConversationAndSetsTheLocale() {
        // Marks every stored conversation as selected before saving, so the reload has a default
        // conversation to refresh.
        val saved = repository.getUser().let { it.copy(conversations = it.conversations.map { c -> c.copy(selected = true) }) }
        repository.userStore.save(saved)
        backend.sendAsBusiness(conversationId, "Missed while offline")
        fixture.events.clear()
        // The call returns the saved user without waiting for the refresh it launched, which is
        // why the update below is awaited.
        val result = runBlocking { SuspendTask(SessionReloader(client.session, repository, fixture.scope), 5).run() }
        assertEquals(ImageLoadSuccess(SuccessResult(saved)), result)
        // The persisted user event is the first one dispatched after the clear.
        assertEquals(PersistedUserReceived(saved), fixture.events.first())
        val updated = awaitValue { fixture.events.filterIsInstance<ConversationUpdated>().firstOrNull() }
        assertEquals("Missed while offline", (updated.conversation.messages.last().content as TextContent).text)
        val tag = Locale.getDefault().toLanguageTag()
        // Polls for up to fifteen seconds until both the backend user's locale property and the
        // stored user's language tag equal the device's default tag.
        awaitTrue { backend.users.getValue(saved.id).properties["locale"] == tag && repository.getUser().languageTag == tag }
    }

    @Test
    fun reloadWithoutConversationsAndWithTheDeviceLocaleLaunchesNothing() {
        // With no conversations and a language tag already matching the device, the reload has
        // nothing to refresh or update.
        repository.userStore.save(repository.getUser().copy(conversations = emptyList(), languageTag = Locale.getDefault().toLanguageTag()))
        val job = Job()
        // A scope on its own Job lets the test count what the reload launched as that job's
        // children.
        runBlocking { SuspendTask(SessionReloader(client.session, repository, CoroutineScope(job + Dispatchers.IO)), 5).run() }
        assertEquals(0, job.children.count())
    }
}
