package app.chat

import android.os.Looper
import app.analytics.AnalyticsProcessor
import app.chat.listener.MessagingEventDispatcher
import app.chat.send.ConversationTypingEvents
import app.chat.send.ConversationViewModel
import app.conversation.model.ImageRecord
import app.conversation.model.RetryOptions
import app.conversation.model.SdkConfig
import app.divider.NewMessagesDividerHandler
import app.features.FeatureFlagManager
import app.lorlavex.LorlaVex
import app.lorlavex.store.ChatServiceImpl
import app.mapper.MessageLogEntryMapper
import app.repository.ConversationScreenRepository
import app.settings.MessagingSettings
import app.state.Store
import app.sunco.VisibleScreenTracker
import app.title.ConversationTitleProvider
import app.upload.UploadFileResourceProvider
import app.waittime.WaitTimeBannerService
import backend.MessagingBackend
import androidx.lifecycle.SavedStateHandle
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import org.robolectric.Shadows.shadowOf

/**
 * A started session (SessionFixture) with the conversation API, the conversation kit and the
 * conversation screen's parts built on it, as the SDK client joins them.
 */
internal class ClientFixture(maxRetries: Int = 2, user: (MessagingBackend) -> ImageRecord = { ImageRecord("") }) {
    val fixture = SessionFixture(maxRetries)
    val backend = fixture.backend

    init {
        fixture.start(user(backend))
    }

    val config = SdkConfig(SdkConfig.App("app1"), backend.baseUrl, backend.baseUrl, RetryOptions(maxRetries, 5, TimeUnit.SECONDS))
    val session = ChatSession(fixture.session, config, fixture.dispatcher, fixture.scope)
    val store = Store()
    val api = ChatServiceImpl(session, store, fixture.dispatcher)
    val lorlaVex = LorlaVex(api, session)
    val settings = MessagingSettings("Chat", "We reply fast", "https://logo", isMultiConvoEnabled = true, canUserCreateMoreConversations = true)
    val hostEvents = CopyOnWriteArrayList<Any>()
    val dispatcher = MessagingEventDispatcher({ hostEvents.add(it) })
    val analytics = AnalyticsProcessor()

    fun viewModel(vararg args: Pair<String, Any?>) = ConversationViewModel(
        settings, MessageLogEntryMapper(), NewMessagesDividerHandler(), SavedStateHandle(mapOf(*args)), VisibleScreenTracker(),
        fixture.scope, UploadFileResourceProvider(fixture.context), ConversationScreenRepository(lorlaVex), ConversationTypingEvents(),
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
