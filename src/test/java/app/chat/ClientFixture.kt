package app.chat

import android.os.Looper
import app.analytics.AnalyticsProcessor
import app.chat.listener.MessagingEventDispatcher
import app.chat.send.ConversationTypingEvents
import app.chat.send.ConversationViewModel
import app.conversation.model.ImageRecord
import app.divider.NewMessagesDividerHandler
import app.features.FeatureFlagManager
import app.mapper.MessageLogEntryMapper
import app.repository.ConversationScreenRepository
import app.settings.MessagingSettings
import app.sunco.VisibleScreenTracker
import app.title.ConversationTitleProvider
import app.upload.UploadFileResourceProvider
import app.waittime.WaitTimeBannerService
import backend.MessagingBackend
import client.Client
import client.Success
import kotlinx.coroutines.runBlocking
import setup.ClientFactory
import androidx.lifecycle.SavedStateHandle
import java.util.concurrent.CopyOnWriteArrayList
import org.robolectric.Shadows.shadowOf

/**
 * A started session (SessionFixture) with the conversation API, the conversation kit and the
 * conversation screen's parts built on it, as the SDK client joins them.
 */
internal class ClientFixture(maxRetries: Int = 2, user: (MessagingBackend) -> ImageRecord = { ImageRecord("") }) {
    val fixture = SessionFixture(maxRetries)
    val backend = fixture.backend

    /** The SDK client the program makes (setup.ClientFactory) for the user [user] gives. */
    val client = runBlocking {
        fixture.assembly.state.user = user(backend)
        (ClientFactory.shared.create(fixture.assembly, {}, false) as Success).value as Client
    }.also { fixture.session = fixture.assembly.state.components!! }

    val config = fixture.config
    val session = client.extras.session!!
    val api = client.extras.api!!
    val store = api.store
    val lorlaVex = client.extras.lorlaVex!!
    val settings = MessagingSettings("Chat", "We reply fast", "https://logo", isMultiConvoEnabled = true, canUserCreateMoreConversations = true)
    val hostEvents = CopyOnWriteArrayList<Any>()
    val dispatcher = MessagingEventDispatcher({ hostEvents.add(it) })
    val analytics = AnalyticsProcessor()

    fun viewModel(vararg args: Pair<String, Any?>) = ConversationViewModel(
        settings, MessageLogEntryMapper(), NewMessagesDividerHandler(), SavedStateHandle(mapOf(*args)), VisibleScreenTracker(),
        fixture.scope, UploadFileResourceProvider(fixture.context), ConversationScreenRepository(lorlaVex, fixture.assembly.storage), ConversationTypingEvents(),
        ConversationTitleProvider(fixture.context, settings, api), WaitTimeBannerService(lorlaVex), dispatcher, analytics, FeatureFlagManager(api),
    )

    fun close() = fixture.close()
}

/** A session of an anonymous user who has one conversation with [texts] from the business. */
internal fun anonymousWithConversation(vararg texts: String) = ClientFixture { backend ->
    val user = backend.addUser(null)
    val conversation = backend.addConversation(user.id)
    texts.forEach { backend.sendAsBusiness(conversation.id, it) }
    ImageRecord(user.id, sessionToken = user.sessionToken)
}

/** Runs the main looper until [block] gives a value (or fails after fifteen seconds). */
internal fun <T : Any> awaitValue(block: () -> T?): T {
    val end = System.currentTimeMillis() + 15000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        block()?.let { return it }
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(10)
    }
}

internal fun awaitTrue(block: () -> Boolean) = awaitValue { if (block()) true else null }
