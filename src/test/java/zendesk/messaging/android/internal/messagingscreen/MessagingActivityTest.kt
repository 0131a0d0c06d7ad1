package zendesk.messaging.android.internal.messagingscreen

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.chat.awaitTrue
import app.chat.awaitValue
import app.chat.send.ConversationFragment
import app.chat.send.ConversationScreenStatus
import app.conversation.model.Conversation
import app.conversation.model.ImageRecord
import app.bridge2.ImageCodec
import app.miraren.media.CodecHelper
import app.miraren.persistence.PersistedUserStore
import app.miraren.wrapper.SdkClientFactory
import app.serialization.ModelJson
import backend.MessagingBackend
import client.Client
import client.Success
import java.io.File
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import zendesk.messaging.android.internal.conversationscreen.ConversationScreenView

/**
 * The messaging screen's start: also the README's start command. It plays the host app: its user
 * (with a conversation holding a few messages) is kept from an earlier run, it initialises the SDK
 * with a channel key of the stand-in backend and opens MessagingActivity; it prints what the screen
 * shows and saves target/messaging.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h680dp") // tall enough to show every message of the conversation
class MessagingActivityTest {
    private val backend = MessagingBackend().apply { start() }

    @After
    fun tearDown() = closeClient(backend)

    @Test
    fun opensTheUsersLatestConversation() {
        val (activity, fragment, conversationId) = openConversation(backend, "Hi! How can we help?", "We usually reply within minutes.", contents = startContents(backend))
        assertEquals(channelKey(backend), fragment.credentials)
        val screen = fragment.conversationView as ConversationScreenView
        assertEquals(conversationId, screen.rendering.state.conversation?.id)
        assertEquals(5, screen.messageLog.rendering.messageLogState.messages.size)
        assertEquals("Messaging", screen.header.title.text)
        assertEquals(View.GONE, activity.circularProgressIndicator.visibility)
        assertEquals(View.GONE, activity.retryErrorView.visibility)

        println("Shows: " + describe(activity.window.decorView))
        println("Message log: ${screen.messageLog.rendering.messageLogState.messages.size} entries of conversation $conversationId")
        val root = activity.window.decorView
        val picture = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(picture))
        File("target").mkdirs()
        File("target/messaging.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun describe(view: View): String = when {
        view.visibility != View.VISIBLE -> ""
        view is TextView -> "\"${view.text}\""
        view is ViewGroup -> (0 until view.childCount).map { describe(view.getChildAt(it)) }.filter { it.isNotEmpty() }
            .joinToString(", ", view.javaClass.simpleName + "[", "]")
        else -> view.javaClass.simpleName
    }

    companion object {
        /**
         * Plays the host app: its user, whose conversation holds [texts] and [contents] from the business, is kept
         * from an earlier run; it initialises the SDK with the backend's channel key and opens
         * MessagingActivity, which shows the conversation ([shown] log entries).
         */
        fun openConversation(backend: MessagingBackend, vararg texts: String, contents: List<JsonObject> = emptyList(), shown: Int = texts.size + contents.size): Triple<MessagingActivity, ConversationFragment, String> {
            val context = RuntimeEnvironment.getApplication()
            val user = backend.addUser(null)
            val conversation = backend.addConversation(user.id)
            texts.forEach { backend.sendAsBusiness(conversation.id, it) }
            contents.forEach { backend.sendAsBusiness(conversation.id, it) }
            val known = Conversation(conversation.id, emptyList(), false, null, null)
            keepUser(ImageRecord(user.id, sessionToken = user.sessionToken, conversations = listOf(known)))
            val key = channelKey(backend)
            val client = runBlocking { CodecHelper(0).loadImage(context, key, {}, false) }
            assertSame(Client.instance, (client as Success).value)

            val intent = Intent(context, MessagingActivity::class.java).putExtra(Sj.h_2.CREDENTIALS, key)
            val activity = Robolectric.buildActivity(MessagingActivity::class.java, intent).setup().get()
            val fragment = awaitValue { activity.supportFragmentManager.findFragmentByTag("ConversationFragment") as ConversationFragment? }
            awaitTrue { fragment.conversationViewModel.uiStateFlow.value.status == ConversationScreenStatus.SUCCESS }
            val screen = fragment.conversationView as ConversationScreenView
            awaitTrue { screen.rendering.state.conversation?.id == conversation.id && screen.messageLog.rendering.messageLogState.messages.size == shown }
            return Triple(activity, fragment, conversation.id)
        }

        /** The start command's other messages of the business: an image (not on the backend, so its placeholder shows), a file and a carousel. */
        fun startContents(backend: MessagingBackend): List<JsonObject> = listOf(
            "{\"type\":\"image\",\"mediaUrl\":\"${backend.baseUrl}files/welcome.png\"}",
            "{\"type\":\"file\",\"mediaUrl\":\"${backend.baseUrl}files/Terms.pdf\",\"fileName\":\"Terms.pdf\",\"size\":245760}",
            "{\"type\":\"carousel\",\"items\":[" + listOf("Starter", "Pro").joinToString(",") { plan ->
                "{\"title\":\"$plan plan\",\"description\":\"What the $plan plan gives\",\"mediaUrl\":\"\",\"mediaType\":\"\"," +
                    "\"messages\":[{\"type\":\"postback\",\"actionId\":\"POSTBACK\",\"text\":\"Choose $plan\"}]}"
            } + "]}",
        ).map { Json.parseToJsonElement(it).jsonObject }

        /** Keeps [user] in the SDK's storage, as an earlier run of the host app left it. */
        fun keepUser(user: ImageRecord) = runBlocking {
            PersistedUserStore(SdkClientFactory(RuntimeEnvironment.getApplication(), "", ImageCodec(0, ModelJson.json)).createLorlaVexStorage()).saveUser(user)
        }

        /** The channel key of the stand-in [backend]'s app "app1". */
        fun channelKey(backend: MessagingBackend): String =
            Base64.encodeToString("{\"settings_url\":\"${backend.baseUrl}sdk/v2/apps/app1/settings\"}".toByteArray(), Base64.NO_WRAP)

        /** Forgets the initialised client and stops its session and [backend]. */
        fun closeClient(backend: MessagingBackend) {
            Client.instance?.extras?.assembly?.state?.components?.syncer?.stop()
            Client.instance = null
            backend.stop()
        }
    }
}
