/*
 * Checks CodecHelper's loadImage as the SDK initialise against a local messaging backend that each
 * test starts. A success is both returned and passed to the callback, and the client it holds is
 * kept as a singleton; a failure is returned without keeping anything.
 */
package app.miraren.media

import app.conversation.model.ImageRecord
import backend.MessagingBackend
import client.Client
import client.Failure
import client.Success
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import zendesk.messaging.android.internal.messagingscreen.MessagingActivityTest.Companion.channelKey
import zendesk.messaging.android.internal.messagingscreen.MessagingActivityTest.Companion.closeClient
import zendesk.messaging.android.internal.messagingscreen.MessagingActivityTest.Companion.keepUser

/** The SDK's initialise (CodecHelper.loadImage): the client singleton made from a channel key. */
@RunWith(RobolectricTestRunner::class)
class CodecHelperTest {
    private val backend = MessagingBackend().apply { start() }
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Closing the client after each test stops one test's kept client from reaching the next.
     */
    @After
    fun tearDown() = closeClient(backend)

    @Test
    fun initialiseStartsTheKeptUsersSessionOnceAndKeepsTheClient() {
        val user = backend.addUser(null)
        // Keeping this user before initialise makes the new client resume it, as getCurrentUser
        // then returns its id.
        keepUser(ImageRecord(user.id, sessionToken = user.sessionToken))
        val results = mutableListOf<Any>()
        val first = runBlocking { CodecHelper(0).loadImage(context, channelKey(backend), { results += it }, false) } as Success
        val client = first.value as Client
        assertEquals(listOf<Any>(first), results)
        assertEquals(backend.baseUrl, client.settings.config!!.baseUrl)
        assertEquals("app1", client.settings.config!!.app.id)
        assertEquals(user.id, runBlocking { client.extras.lorlaVex!!.getCurrentUser() }!!.id)
        // Either a subscription on the backend or a held session counts as a started session.
        assertTrue(backend.isSubscribed(user.id) || client.extras.session != null)
        // Made once: a second initialise and getInstance give the same client.
        assertSame(client, (runBlocking { CodecHelper(0).loadImage(context, "other", {}, false) } as Success).value)
        assertSame(client, CodecHelper.getInstance())
    }

    @Test
    fun aFailedInitialiseIsReportedAndNotKept() {
        // The key is rejected before any client is kept, so Client.instance stays null.
        val result = runBlocking { CodecHelper(0).loadImage(context, "not a channel key", {}, false) }
        assertTrue((result as Failure).cause is IllegalArgumentException)
        assertNull(Client.instance)
        // Without an initialised client, getInstance gives a default one, new each time, with no session.
        val default = CodecHelper.getInstance()
        assertNull(default.extras.lorlaVex)
        assertNull(default.settings.config)
        assertNotSame(default, CodecHelper.getInstance())
    }
}
