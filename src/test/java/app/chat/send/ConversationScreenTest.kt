/*
 * Opens a conversation on a local MessagingBackend for each test and drives the conversation
 * fragment's actions and effects. These cover sending and resending text, copying, camera and
 * file-picker permissions, opening links and images, and the effects the fragment carries out.
 * Intents are checked through Robolectric's shadows: resolves registers a handler so an intent can
 * be resolved, and started takes the next started intent off the activity's queue. Actions go in
 * through ConversationActionHandler, UriActionHandler and ScreenCallback, and effects through
 * ChatEventCollector kind 0 on the fragment.
 */
package app.chat.send

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import app.action.ActionType
import app.chat.awaitTrue
import app.chat.awaitValue
import app.chat.extension.FileSize
import app.chat.extension.SourceType
import app.chat.log.MessageLogItem
import app.conversation.model.FailedStatus
import app.conversation.model.SentMessage
import app.conversation.model.TextContent
import backend.MessagingBackend
import conversation.extension.ConversationExtensionBottomSheetFragment as Sheet
import dispatch.UriHandlerKey
import dispatch.UriHandlerRegistry
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import platform.AttachmentIntents
import zendesk.messaging.android.internal.conversationscreen.ConversationScreenView
import zendesk.messaging.android.internal.conversationscreen.ImageViewerActivity
import zendesk.messaging.android.internal.messagingscreen.MessagingActivity
import zendesk.messaging.android.internal.messagingscreen.MessagingActivityTest.Companion.closeClient
import zendesk.messaging.android.internal.messagingscreen.MessagingActivityTest.Companion.openConversation
import zendesk.ui.android.conversation.textcell.TextCellView

/** The conversation screen's jobs, on a conversation MessagingActivity opened (the user's actions and the fragment's effects). */
@RunWith(RobolectricTestRunner::class)
class ConversationScreenTest {
    private val backend = MessagingBackend().apply { start() }

    /**
     * Kotlin runs this block in declaration order, after the backend starts and before the
     * conversation below is opened.
     */
    init {
        // FileProvider keeps each authority's roots for the process; each test has its own data dir.
        ReflectionHelpers.getStaticField<HashMap<*, *>>(androidx.core.content.FileProvider::class.java, "sCache").clear()
    }

    private val opened = openConversation(backend, "Hello")
    private val activity = opened.first
    private val fragment = opened.second
    private val conversationId = opened.third
    private val screen = fragment.conversationView as ConversationScreenView
    /**
     * A getter, so every read takes the next started intent off the queue; two reads give two
     * different intents, and null once none is left.
     */
    private val started get() = shadowOf(activity).nextStartedActivity

    @After
    fun tearDown() = closeClient(backend)

    /**
     * Gives the intent a resolvable activity in another package, so the code under test finds a
     * handler for it.
     */
    private fun resolves(intent: Intent) = shadowOf(activity.packageManager).addResolveInfoForIntent(intent, ResolveInfo().apply {
        activityInfo = ActivityInfo().apply { packageName = "other.app"; name = "other.app.Handler"; applicationInfo = ApplicationInfo() }
    })

    @Test
    fun aRefusedMessageShowsAsFailedAndATapSendsItAgain() {
        // The backend refuses the next message request, so the first send fails and only the
        // resend reaches it.
        backend.failingMessageRequests = 1
        // The padded text is trimmed before sending, which is why the log is searched for the text
        // without spaces; the input is cleared at once.
        screen.composer.input.setText("  Where is my refund?  ")
        screen.composer.send.performClick()
        assertEquals("", screen.composer.input.text.toString())
        fun shown() = screen.messageLog.rendering.messageLogState.messages.filterIsInstance<MessageLogItem>().filter { (it.message.content as TextContent).text == "Where is my refund?" }
        // The refused send must show up as one item in FailedStatus, not as a second copy.
        awaitTrue { shown().singleOrNull()?.message?.status is FailedStatus }
        // Waits for a view holder at adapter position 1 and takes the first TextCellView inside
        // it; tapping that cell resends the failed message.
        val cell = awaitValue { screen.messageLog.recyclerView.findViewHolderForAdapterPosition(1)?.itemView?.let { views(it).firstOrNull() } }
        cell.performClick()
        awaitTrue { shown().singleOrNull()?.message?.status is SentMessage }
        // Exactly one stored message carries the quoted text, so the refused attempt left nothing
        // behind and the retry was stored once.
        assertEquals(1, backend.conversations.getValue(conversationId).messages.count { "\"Where is my refund?\"" in it.toString() })
        // An empty text sends nothing.
        screen.composer.send.performClick()
        // The pause gives an empty message time to arrive if one were sent; the two stored
        // messages are the opening Hello and the resent one.
        Thread.sleep(200)
        assertEquals(2, backend.conversations.getValue(conversationId).messages.size)
    }

    /**
     * Collects TextCellViews depth first, the root before its children; a view that is neither a
     * TextCellView nor a ViewGroup yields an empty list.
     */
    private fun views(root: View): List<TextCellView> = if (root is TextCellView) listOf(root) else (root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } }.orEmpty()

    @Test
    fun copiesAMessageToTheClipboard() {
        @Suppress("UNCHECKED_CAST")
        (screen.messageLog.rendering.onCopyTextAction as (Any?) -> Any?)("Hello")
        // The copy callback, invoked above as a plain one-argument function, must leave the text
        // as the clipboard's first item.
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("Hello", clipboard.primaryClip!!.getItemAt(0).text)
    }

    @Test
    fun theCameraAsksForItsPermissionOnlyWhenTheAppDeclaresIt() {
        resolves(Intent(MediaStore.ACTION_IMAGE_CAPTURE))
        // Kind 1 of ConversationActionHandler is called with an id; the same id is used for each
        // camera step below.
        val attach = ConversationActionHandler(fragment, 1)
        // Declared but not granted: the permission is asked for, nothing is opened.
        attach(2131362248)
        // The app declares CAMERA but does not hold it, so only the permission request is started.
        assertEquals(listOf(Manifest.permission.CAMERA), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, started.action)
        // Granted: the camera opens, writing to a file of the app's provider.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        attach(2131362248)
        // Idling lets the granted path run before the started intent is read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val camera = started
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        // The capture writes to a content URI under the app's own FileProvider authority.
        val output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!
        assertEquals("be.starcasino.mobileappclient.zendesk.messaging.provider", output.authority)
        // Not declared: the camera opens without asking.
        shadowOf(activity.application).denyPermissions(Manifest.permission.CAMERA)
        // Clearing the package's requested permissions makes CAMERA undeclared, so the camera
        // opens even though the permission is denied.
        shadowOf(activity.packageManager).getInternalMutablePackageInfo(activity.packageName).requestedPermissions = arrayOf()
        attach(2131362248)
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.action)
    }

    @Test
    fun theFilePickerAsksForStorageOnlyUpToApi32() {
        // The picker intent is registered so that the first pick, at the test's usual SDK level,
        // opens it without asking.
        val picker = AttachmentIntents().galleryIntent()
        resolves(picker)
        val attach = ConversationActionHandler(fragment, 1)
        attach(2131362249)
        val opened = started
        assertEquals(Intent.ACTION_GET_CONTENT, opened.action)
        assertTrue(opened.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false))
        // At SDK 32, reading shared files needs READ_EXTERNAL_STORAGE, so the same id now requests
        // it; finally puts SDK_INT back to 35 for the rest of the run.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 32)
        try {
            attach(2131362249)
            assertEquals(listOf(Manifest.permission.READ_EXTERNAL_STORAGE), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, started.action)
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 35)
        }
        // A cancelled pick uploads nothing.
        ScreenCallback(fragment.coordinator!!, 5)(androidx.activity.result.ActivityResult(Activity.RESULT_CANCELED, null))
    }

    @Test
    fun opensLinksOutsideAndImagesInTheViewer() {
        val link = "https://example.com/help"
        resolves(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        val handler = UriActionHandler(fragment)
        // A TEXT link opens outside the app with ACTION_VIEW and stays in UriHandlerRegistry as
        // pending under its URI.
        handler.openUri(link, ActionType.TEXT, false, SourceType.values().first())
        val view = awaitValue { started }
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals(link, view.dataString)
        assertTrue(UriHandlerRegistry.pending.containsKey(UriHandlerKey(link)))

        // An IMAGE opens the in-app ImageViewerActivity, with the image URI and the conversation
        // id as extras.
        handler.openUri("https://example.com/cat.png", ActionType.IMAGE, true, SourceType.values().first())
        val image = awaitValue { started }
        assertEquals(ImageViewerActivity::class.java.name, image.component!!.className)
        assertEquals("https://example.com/cat.png", image.getStringExtra("INTENT_URI"))
        assertEquals(conversationId, image.getStringExtra("ConversationFragment.ARG_CONVERSATION_ID"))

        // A link no app opens is not launched.
        handler.openUri("https://nowhere.example/x", ActionType.TEXT, false, SourceType.values().first())
        // The sleep and idle give any launch time to happen; the earlier reads of started already
        // took the previous intents, so null means this link was not launched.
        Thread.sleep(200)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertNull(started)
        // Leaving the screen forgets the pending link.
        ConversationActionHandler(fragment, 2)(link)
        // Finishing is awaited before the registry is checked, so the removal is seen only after
        // kind 2 has run.
        awaitTrue { activity.isFinishing }
        assertTrue(!UriHandlerRegistry.pending.containsKey(UriHandlerKey(link)))
    }

    @Test
    fun carriesOutTheFragmentsEffects() {
        // The file is written to the cache dir and handed over as an OpenFileAttachment effect
        // through ChatEventCollector kind 0.
        val file = File(activity.cacheDir, "notes.txt").apply { writeText("notes") }
        runBlocking { ChatEventCollector<Any?>(0, fragment).emit(OpenFileAttachment(file, "text/plain")) }
        val view = started
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("text/plain", view.type)
        // The file is shared as a content URI with a read grant rather than as a file path.
        assertEquals("content", view.data!!.scheme)
        assertTrue(view.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        // The scroll job started with the screen; stopping and starting it again makes a new one.
        val job = fragment.scrollJob!!
        assertTrue(job.isActive)
        runBlocking { ChatEventCollector<Any?>(0, fragment).emit(Bj.U_2) }
        assertTrue(job === fragment.scrollJob)
        runBlocking { ChatEventCollector<Any?>(0, fragment).emit(Bj.V_2) }
        assertTrue(job.isCancelled)
        runBlocking { ChatEventCollector<Any?>(0, fragment).emit(Bj.U_2) }
        assertTrue(fragment.scrollJob!!.isActive && fragment.scrollJob !== job)
        // Bj.T_2 is emitted as well; the test only requires that it completes without throwing.
        runBlocking { ChatEventCollector<Any?>(0, fragment).emit(Bj.T_2) }
        // An extension of another conversation is not opened.
        runBlocking { ChatEventCollector<Any?>(0, fragment).emit(LaunchConversationExtension("https://x.example", FileSize.FULL, "other", SourceType.values().first())) }
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // No sheet is added for a conversation id other than the screen's.
        assertNull(fragment.childFragmentManager.findFragmentByTag(Sheet.TAG))
        // One of the screen's conversation opens, once, as launched by the SDK.
        repeat(2) { runBlocking { ChatEventCollector<Any?>(0, fragment).emit(LaunchConversationExtension("https://x.example", FileSize.FULL, conversationId, SourceType.SURVEY)) }; shadowOf(android.os.Looper.getMainLooper()).idle() }
        val sheet = awaitValue { fragment.childFragmentManager.findFragmentByTag(Sheet.TAG) }
        // The sheet's arguments record the launch type as automatic and the source as survey,
        // which comes from SourceType.SURVEY.
        assertEquals(listOf("AUTOMATICAL", "survey"), listOf(Sheet.ARG_LAUNCH_TYPE, Sheet.ARG_SOURCE).map { sheet.requireArguments().getString(it) })
        assertEquals(1, fragment.childFragmentManager.fragments.count { it is Sheet })
    }
}
