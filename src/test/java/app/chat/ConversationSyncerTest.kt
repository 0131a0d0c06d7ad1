/*
 * Drives the chat session's action processing against an in-memory MessagingBackend through
 * SessionFixture. Each test starts a session, passes actions to fixture.process, and checks the
 * returned result along with the backend's and the repository's state. The tests cover user
 * creation, JWT login and logout, conversations and paging, and sending messages, postbacks and
 * activities. They also cover received and proactive messages, visit type, conversation fields and
 * attachments. NoEffect is expected from the actions shown to change nothing, such as those aimed
 * at the conversation c404 that the backend does not have. One test checks that a cancellation
 * during a token refresh reaches the caller.
 */
package app.chat

import android.app.DownloadManager
import android.os.Environment
import app.attachment.PendingUpload
import app.conversation.model.ActivityEvent
import app.conversation.model.ControlType
import app.conversation.model.Conversation
import app.conversation.model.ConversationType
import app.conversation.model.FileContent
import app.conversation.model.ImageRecord
import app.conversation.model.Message
import app.conversation.model.PendingMessage
import app.conversation.model.SendMode
import app.conversation.model.TextContent
import app.conversation.model.ViewModelKind
import app.errors.ExpiredTokenException
import app.lorlavex.store.FailureResult
import app.lorlavex.store.SuccessResult
import app.style.ColorValue
import app.style.FixedDimension
import app.style.UndefinedLength
import java.io.File
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlin.coroutines.cancellation.CancellationException

@RunWith(RobolectricTestRunner::class)
class ConversationSyncerTest {
    private val fixture = SessionFixture()
    private val backend = fixture.backend
    /**
     * Seconds since the epoch, one hour ahead, used as a JWT expiry that has not passed; the
     * expiry 1000 used elsewhere lies long in the past.
     */
    private val future = System.currentTimeMillis() / 1000 + 3600

    @After
    fun tearDown() = fixture.close()

    /**
     * Builds a message dated now with the given content; localId defaults to l1, so tests that
     * need distinct messages pass their own.
     */
    private fun message(content: app.conversation.model.MessageContent, localId: String = "l1") =
        Message(localId, ViewModelKind("Me", null), PendingMessage(), Date(), null, content, null, null, localId)

    /** A session of an anonymous user that has one conversation (with [texts] from the business). */
    private fun anonymousWithConversation(vararg texts: String): Conversation {
        val user = backend.addUser(null)
        val conversation = backend.addConversation(user.id)
        texts.forEach { backend.sendAsBusiness(conversation.id, it) }
        // Starts the session as that user with its session token, so no new user is created.
        fixture.start(ImageRecord(user.id, sessionToken = user.sessionToken))
        // Loading through GetConversation puts the conversation into the repository, which later
        // assertions read from.
        return ((fixture.process(GetConversation(conversation.id)) as GetConversationResult).result as SuccessResult).value as Conversation
    }

    @Test
    fun createsAnAnonymousUserAndSetsItUp() {
        // Started with no user, so CreateUser below makes an anonymous one.
        fixture.start()
        // A push token set before any user exists is answered with success, and CreateUser then
        // reports it as pendingPushToken.
        assertEquals(PushTokenResult(SuccessResult("push-1")), fixture.process(UpdatePushToken("push-1")))
        val created = fixture.process(CreateUser) as CreateUserResult
        val user = (created.result as SuccessResult).value as ImageRecord
        assertEquals("push-1", created.pendingPushToken)
        assertEquals(user, fixture.repository.userStore.getUser())
        // Once a user exists, a new push token reaches the backend's record of that user.
        fixture.process(UpdatePushToken("push-2"))
        assertEquals("push-2", backend.users.getValue(user.id).pushToken)
        fixture.process(SetUserProperties(mapOf("email" to "a@b.c")))
        assertEquals("a@b.c", backend.users.getValue(user.id).properties["email"])
        // FetchUserData returns the backend's user for the id asked for.
        assertEquals(user.id, (((fixture.process(FetchUserData(user.id)) as UserDataResult).result as SuccessResult).value as ImageRecord).id)
        // The same user needs no reload; another one is reloaded from storage and gives its session token.
        assertSame(NoEffect, fixture.process(VerifyUser(user)))
        assertEquals(SessionTokenResult(user.sessionToken!!), fixture.process(VerifyUser(ImageRecord("other"))))
        assertTrue(fixture.process(FetchSettings) is SettingsResult)
        // Logout forgets the user here and at the backend's session.
        assertEquals(LogoutUserResult(SuccessResult(Unit)), fixture.process(LogoutUser))
        assertEquals("", fixture.repository.userStore.getUser().id)
    }

    @Test
    fun logsInWithAJwt() {
        fixture.start()
        val jwt = backend.issueJwt("ext-1", future)
        // The logged-in user takes its externalId ext-1 from the JWT.
        val result = fixture.process(LoginUser(jwt)) as LoginUserResult
        assertEquals("ext-1", ((result.result as SuccessResult).value as ImageRecord).externalId)
        // The running realtime syncer is stopped for the new user.
        assertNull((fixture.session.syncer.reconnectJob))
        // Logging in again as the same user gives the user already there.
        assertEquals(ExistingUserResult(SuccessResult(fixture.repository.userStore.getUser())), fixture.process(LoginUser(jwt)))
        // An expired JWT logs the user out instead.
        val expired = fixture.process(LoginUser(backend.issueJwt("ext-2", 1000))) as UserAccessRevoked
        // An expiry of 1000 seconds after the epoch has long passed, so the result is
        // UserAccessRevoked with ExpiredTokenException as its cause.
        assertTrue((expired.result as FailureResult).cause is ExpiredTokenException)
    }

    @Test
    fun createsAndGetsConversations() {
        fixture.start()
        fixture.process(CreateUser)
        // The result carries both the created conversation and the updated user, whose only
        // conversation is the new one.
        val created = fixture.process(CreateConversation("Help", ConversationType.PERSONAL, mapOf("k" to "v"))) as CreateConversationResult
        val conversation = (created.result as SuccessResult).value as Conversation
        assertEquals("Help", conversation.description)
        assertEquals(listOf(conversation), created.user.conversations)
        // A stored conversation comes from the store, another one from the backend.
        assertEquals(GetConversationResult(SuccessResult(conversation), true), fixture.process(GetConversation(conversation.id)))
        val other = backend.addConversation(created.user.id)
        backend.sendAsBusiness(other.id, "Welcome")
        val fetched = fixture.process(GetConversation(other.id)) as GetConversationResult
        // fromStore is false because this conversation was added at the backend after the session
        // loaded.
        assertFalse(fetched.fromStore)
        assertEquals(1, ((fetched.result as SuccessResult).value as Conversation).messages.size)
        backend.sendAsBusiness(other.id, "Still there?")
        // RefreshConversation fetches again from the backend, so the later message appears and the
        // count goes from 1 to 2.
        val refreshed = fixture.process(RefreshConversation(other.id)) as RefreshConversationResult
        assertEquals(2, ((refreshed.result as SuccessResult).value as Conversation).messages.size)
        // The backend does not know this one.
        assertTrue((fixture.process(GetConversation("c404")) as GetConversationResult).result is FailureResult)
    }

    @Test
    fun sendsMessagesPostbacksAndActivities() {
        val conversation = anonymousWithConversation("Hello")
        // The backend gives the sent message an id starting with m, and the stored conversation
        // ends with that returned message.
        val sent = fixture.process(SendMessage(message(TextContent("Hi!")), conversation.id)) as MessageUpdatedResult
        assertTrue(sent.message.id.startsWith("m"))
        assertEquals(sent.message, fixture.repository.getConversation(conversation.id)!!.messages.last())
        // The backend now holds two messages: the business's Hello and the one just sent.
        assertEquals(2, backend.conversations.getValue(conversation.id).messages.size)
        assertEquals(SendPostbackResult(SuccessResult("act-1")), fixture.process(SendPostbackAction(conversation.id, "act-1")))
        assertEquals(SendActivityResult(SuccessResult(ControlType.TYPING_START)), fixture.process(SendActivityData(ControlType.TYPING_START, conversation.id)))
        // Postbacks and activities are recorded at the backend as pairs of conversation id and
        // value, the activity by its type name.
        assertEquals(listOf(conversation.id to "act-1"), backend.postbacks)
        assertEquals(listOf(conversation.id to "TYPING_START"), backend.activities)
        // A message to a conversation the backend refuses has no effect.
        assertSame(NoEffect, fixture.process(SendMessage(message(TextContent("?")), "c404")))
        // An activity event is applied to its stored conversation.
        val event = ActivityEvent(conversation.id, ControlType.CONVERSATION_READ)
        assertEquals(conversation.id, (fixture.process(ActivityEventReceived(event)) as ActivityEventResult).conversation.id)
        // An event for a conversation not in the store changes nothing.
        assertSame(NoEffect, fixture.process(ActivityEventReceived(ActivityEvent("c404", ControlType.CONVERSATION_READ))))
    }

    @Test
    fun loadsOlderMessagesPageByPage() {
        // With a page size of 2 the backend returns only the newest two of three messages, leaving
        // one to load.
        backend.pageSize = 2
        val conversation = anonymousWithConversation("one", "two", "three")
        assertEquals(listOf("two", "three"), conversation.messages.map { (it.content as TextContent).text })
        // The cursor is the oldest loaded message's time in seconds, a Double from milliseconds
        // divided by 1000.0.
        val before = conversation.messages.first().received.time / 1000.0
        val loaded = fixture.process(LoadMoreMessages(conversation.id, before)) as LoadMoreMessagesResult
        // The older page is joined in front, giving all three messages in order.
        assertEquals(listOf("one", "two", "three"), loaded.conversation!!.messages.map { (it.content as TextContent).text })
        assertEquals(before, loaded.beforeTimestamp, 0.0)
        // Nothing older remains.
        assertSame(NoEffect, fixture.process(LoadMoreMessages(conversation.id, 1.0)))
        // A failed request reports the stored conversation with the timestamp asked for.
        val stored = backend.addConversation(backend.users.keys.first())
        // Three messages, more than the page size of 2, so another page remains.
        repeat(3) { backend.sendAsBusiness(stored.id, "x$it") }
        fixture.process(GetConversation(stored.id))
        // Removing the conversation at the backend after storing it makes the next page request
        // fail while the store still holds it.
        backend.conversations.remove(stored.id)
        val failed = fixture.process(LoadMoreMessages(stored.id, 12.5)) as LoadMoreMessagesResult
        assertEquals(12.5, failed.beforeTimestamp, 0.0)
        assertTrue(failed.result is FailureResult)
        assertEquals(stored.id, failed.conversation!!.id)
    }

    @Test
    fun receivesMessagesIntoTheStore() {
        val conversation = anonymousWithConversation()
        val incoming = message(TextContent("pushed"), "p1")
        // The incoming message is added to the stored conversation, which had no messages, so it
        // becomes the only one.
        val received = fixture.process(ReceiveMessage(conversation.id, incoming)) as MessageReceived
        assertEquals(incoming, received.message)
        assertEquals(listOf(incoming), received.conversation!!.messages)
        // A message for a conversation not in the store changes nothing.
        assertSame(NoEffect, fixture.process(ReceiveMessage("c404", incoming)))
    }

    @Test
    fun keepsProactiveMessagesVisitTypeAndFields() {
        anonymousWithConversation()
        val proactive = message(TextContent("Need help?"), "pm")
        // Proactive messages are put directly into the local store, keyed by their id.
        fixture.repository.localStores.proactiveMessageStore.messages[7] = proactive
        assertEquals(GetProactiveMessage(SuccessResult(proactive)), fixture.process(GetProactiveMessageAction(7)))
        fixture.process(RemoveProactiveMessage(7))
        // After removal the lookup fails with a message naming the id.
        val missing = (fixture.process(GetProactiveMessageAction(7)) as GetProactiveMessage).result as FailureResult
        assertEquals("Couldn't find proactive message for id 7", missing.cause.message)
        fixture.repository.localStores.proactiveMessageStore.messages[8] = proactive
        // ClearProactiveMessages empties the whole store, including the message just added under
        // id 8.
        fixture.process(ClearProactiveMessages)
        assertTrue(fixture.repository.localStores.proactiveMessageStore.messages.isEmpty())

        // A session starts with visit type NEW until SetVisitType changes it.
        assertEquals(GetVisitType(SendMode.NEW), fixture.process(RequestVisitType))
        fixture.process(SetVisitType(SendMode.REPEAT))
        assertEquals(GetVisitType(SendMode.REPEAT), fixture.process(RequestVisitType))

        // Fields are held in the fixture's field store until ClearConversationFields empties it.
        fixture.process(AddConversationFields(mutableMapOf("order" to "42")))
        assertEquals(mapOf("order" to "42"), fixture.fieldStore.fields)
        fixture.process(ClearConversationFields)
        assertTrue(fixture.fieldStore.fields.isEmpty())
    }

    @Test
    fun downloadsAndUploadsAttachments() {
        val conversation = anonymousWithConversation()
        // A temp PDF with known contents, so the upload can be checked at the backend.
        val file = File.createTempFile("report", ".pdf").apply { writeText("%PDF") }
        // Attaching the file replaces the message's text with FileContent named after the file.
        val uploaded = fixture.process(AttachmentStateChanged(conversation.id, message(TextContent("")), PendingUpload(file))) as MessageUpdatedResult
        val content = uploaded.message.content as FileContent
        assertEquals(file.name, content.fileName)
        // The backend holds exactly one file, with the contents just written.
        assertEquals("%PDF", String(backend.files.values.single()))

        // Not in Documents yet: a download is queued, with the user's credentials.
        val result = fixture.process(DownloadAttachmentAction(conversation.id, uploaded.message))
        // The action answers with the message unchanged while the download is queued.
        assertEquals(MessageUpdatedResult(uploaded.message), result)
        val manager = fixture.context.getSystemService(DownloadManager::class.java)
        // Robolectric's shadow DownloadManager keeps the enqueued request, which is read back
        // here.
        val request = shadowOf(shadowOf(manager).getRequest(0))
        assertEquals(content.mediaUrl, request.uri.toString())
        assertTrue(request.requestHeaders.any { it.first == "Authorization" && it.second.startsWith("Basic ") })
        // Once the file is in Documents it opens from there.
        val localName = file.nameWithoutExtension + "_" + uploaded.message.id + "_" + conversation.id + ".pdf"
        val saved = File(fixture.context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), localName).apply { writeText("%PDF") }
        // Because that file now exists in the app's Documents directory, the action opens it
        // instead of queueing another download.
        assertEquals(OpenAttachmentFromFile(saved, conversation.id), fixture.process(DownloadAttachmentAction(conversation.id, uploaded.message)))
        // A URL whose last segment has no extension keeps the file name's.
        val terms = message(FileContent(backend.baseUrl + "files/terms", "Terms.pdf"), "l2")
        // The expected name takes its base Terms from the file name Terms.pdf rather than from the
        // URL segment, and joins the ids as above.
        val kept = File(saved.parentFile, "Terms_" + terms.id + "_" + conversation.id + ".pdf").apply { writeText("%PDF") }
        assertEquals(OpenAttachmentFromFile(kept, conversation.id), fixture.process(DownloadAttachmentAction(conversation.id, terms)))
        // Other content has nothing to download.
        assertSame(NoEffect, fixture.process(DownloadAttachmentAction(conversation.id, message(TextContent("no file")))))
    }

    @Test
    fun aCancelledActionIsRethrown() {
        val user = backend.addUser("ext-9")
        val conversation = backend.addConversation(user.id)
        // The user is started with an external id and a JWT whose expiry, 1000 seconds after the
        // epoch, has long passed.
        fixture.start(ImageRecord(user.id, externalId = "ext-9", jwt = backend.issueJwt("ext-9", 1000)))
        // The JWT has expired and the host cancels while asked for a new one: the cancellation
        // goes through to the caller instead of becoming "no effect".
        fixture.onJwt = { throw CancellationException("host cancelled") }
        assertThrows(CancellationException::class.java) { fixture.process(SendMessage(message(TextContent("x")), conversation.id)) }
    }

    @Test
    fun buildsABorderStyle() {
        // toStyle is called on a ConversationSyncer made with no arguments, outside any started
        // session.
        val style = ConversationSyncer().toStyle()
        assertTrue(style.leftLength is UndefinedLength)
        assertEquals(FixedDimension(0f), style.bottomSize)
        assertEquals(ColorValue(0), style.topColor)
    }
}
