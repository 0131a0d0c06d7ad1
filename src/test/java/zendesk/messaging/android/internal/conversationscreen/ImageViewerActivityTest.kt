/*
 * Tests ImageViewerActivity and its helpers under Robolectric with native graphics, so bitmaps
 * hold real pixels. Each image test opens a conversation through
 * MessagingActivityTest.openConversation and stores a solid-colour PNG for that conversation's
 * user on the backend with file. open has UriActionHandler start the viewer intent; the test then
 * builds ImageViewerActivity from that intent and waits on the Coil request with result. Pixel
 * checks compare the shown bitmap with the colour written into the PNG.
 * targetAnimatesOnlyWhileStarted instead checks DrawableImageTarget alone against a lifecycle
 * driven by hand.
 */
package zendesk.messaging.android.internal.conversationscreen

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.provider.Settings
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.action.ActionType
import app.chat.awaitTrue
import app.chat.awaitValue
import app.chat.extension.SourceType
import app.chat.send.ConversationFragment
import app.chat.send.ConversationScreenStatus
import app.chat.send.ImageViewerActionRunner
import app.chat.send.UriActionHandler
import app.image.DrawableImageTarget
import app.miraren.imageviewer.ImageViewerView
import app.util.PermissionRequester
import backend.MessagingBackend
import coil.network.HttpException
import coil.request.ErrorResult
import coil.request.SuccessResult
import java.io.ByteArrayOutputStream
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import zendesk.messaging.android.internal.messagingscreen.MessagingActivityTest

/**
 * The image viewer's start: also the README's start command. The host opens a conversation
 * (MessagingActivityTest), the user's private image (a PNG made here) is on the stand-in backend, and
 * the conversation screen opens it; the viewer started with that intent prints what it shows and
 * saves target/imageviewer.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageViewerActivityTest {
    /**
     * Started per test instance; tearDown clears the client and stops this server.
     */
    private val backend = MessagingBackend().apply { start() }

    @After
    fun tearDown() = MessagingActivityTest.closeClient(backend)

    @Test
    fun showsAPrivateImageOpenedFromTheConversation() {
        val (_, fragment, conversationId) = MessagingActivityTest.openConversation(backend, "Here is your receipt.")
        // The same colour is written into the PNG and checked on the shown bitmap below.
        val url = file(conversationId, "receipt.png", Color.rgb(30, 140, 90))
        val intent = open(fragment, url, true)
        // The intent carries the URL, the private flag, the fragment's credentials and the
        // conversation id: all a separately started viewer has to work from.
        assertEquals(url, intent.getStringExtra("INTENT_URI"))
        assertTrue(intent.getBooleanExtra("INTENT_PRIVATE_ATTACHMENT_FLAG", false))
        assertEquals(fragment.credentials, intent.getStringExtra("INTENT_CREDENTIALS"))
        assertEquals(conversationId, intent.getStringExtra("ConversationFragment.ARG_CONVERSATION_ID"))

        val viewer = Robolectric.buildActivity(ImageViewerActivity::class.java, intent).setup().get()
        val view = viewer.imageViewerView()
        // The backend serves the file only to its user, so the image shows only with the Authorization header.
        assertTrue(result(view) is SuccessResult)
        // The "Basic " prefix is the HTTP Basic scheme the viewer builds for the private request.
        assertTrue(view.state.state.authorizationToken!!.startsWith("Basic "))
        val bitmap = (view.imageView.drawable as BitmapDrawable).bitmap
        // (20, 15) is the centre of the 40x30 image; the image is one colour, so this pixel stands
        // for all of it.
        assertEquals(Color.rgb(30, 140, 90), bitmap.getPixel(20, 15))
        assertEquals(Color.BLACK, (view.header.background as ColorDrawable).color)
        assertEquals(0xFF1F73B7.toInt(), view.header.title.currentTextColor)

        println("Shows: ImageViewerView[header ${"#%08X".format((view.header.background as ColorDrawable).color)} with back button, " +
            "image ${bitmap.width}x${bitmap.height} from $url]")
        val root = viewer.window.decorView
        // Sized to the decor view, which setup() has already laid out, so width and height are
        // non-zero.
        val picture = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(picture))
        File("target").mkdirs()
        File("target/imageviewer.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }

        // Back in the header closes the viewer.
        view.header.back.performClick()
        assertTrue(viewer.isFinishing)
    }

    @Test
    fun publicImageGoesWithoutTokenCachedImageShowsAtOnceAndFragmentActions() {
        val (activity, fragment, conversationId) = MessagingActivityTest.openConversation(backend, "Hi")
        // Opened as not private, so no Authorization header is sent and the backend answers 401,
        // as the next line asserts.
        val public = open(fragment, file(conversationId, "a.png", Color.RED), false)
        val publicView = Robolectric.buildActivity(ImageViewerActivity::class.java, public).setup().get().imageViewerView()
        assertEquals(401, ((result(publicView) as ErrorResult).throwable as HttpException).response.code)
        assertNull(publicView.state.state.authorizationToken)

        // A second viewer of a loaded image takes it from the memory cache, with no request.
        val private = open(fragment, file(conversationId, "b.png", Color.BLUE), true)
        // This first private viewer loads b.png successfully, which puts it in Coil's memory cache
        // for the next viewer.
        assertTrue(result(Robolectric.buildActivity(ImageViewerActivity::class.java, private).setup().get().imageViewerView()) is SuccessResult)
        val cached = Robolectric.buildActivity(ImageViewerActivity::class.java, private).setup().get().imageViewerView()
        // No disposable means no request was started, since the drawable came from the memory
        // cache; result() cannot be used here because it waits for a disposable.
        assertNull(cached.disposable)
        assertEquals(Color.BLUE, (cached.imageView.drawable as BitmapDrawable).bitmap.getPixel(1, 1))

        // The fragment's runner: a permission requester, the app's settings page, a new load.
        (ImageViewerActionRunner(fragment, 0)() as PermissionRequester).requestPermission(Manifest.permission.CAMERA, null)
        assertEquals(listOf(Manifest.permission.CAMERA), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        ImageViewerActionRunner(fragment, 1)()
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:${activity.packageName}", settings.dataString)
        val load = fragment.conversationViewModel.loadJob
        ImageViewerActionRunner(fragment, 2)()
        // loadJob is compared by identity: a different object shows a new load was launched.
        assertNotSame(load, fragment.conversationViewModel.loadJob)
        awaitTrue { fragment.conversationViewModel.uiStateFlow.value.status == ConversationScreenStatus.SUCCESS }

        // Without an initialised SDK the viewer closes.
        MessagingActivityTest.closeClient(backend)
        // With Client.instance cleared, the viewer finishes during setup().
        assertTrue(Robolectric.buildActivity(ImageViewerActivity::class.java, private).setup().get().isFinishing)
    }

    @Test
    fun targetAnimatesOnlyWhileStarted() {
        val imageView = ImageView(RuntimeEnvironment.getApplication())
        // The target is a lifecycle observer, so starting and stopping the owner drives its
        // animation.
        val target = DrawableImageTarget(imageView)
        val owner = object : LifecycleOwner {
            // A new LifecycleRegistry starts at INITIALIZED, so the target sees no start until the
            // state is set to STARTED below.
            override val lifecycle = LifecycleRegistry(this)
        }
        owner.lifecycle.addObserver(target)
        // Coil starts the request with its placeholder.
        val placeholder = ColorDrawable(Color.GRAY)
        target.onStart(placeholder)
        assertEquals(placeholder, imageView.drawable)
        val animation = AnimationDrawable().apply {
            addFrame(ColorDrawable(Color.RED), 100)
            addFrame(ColorDrawable(Color.BLUE), 100)
        }
        target.onSuccess(animation)
        // The animation is set but not run while the owner is not started.
        assertFalse(animation.isRunning)
        owner.lifecycle.currentState = Lifecycle.State.STARTED
        assertTrue(animation.isRunning)
        owner.lifecycle.currentState = Lifecycle.State.CREATED
        assertFalse(animation.isRunning)
        // An error with no drawable clears the image view.
        target.onError(null)
        assertNull(imageView.drawable)
    }

    /** Puts a 40x30 PNG of [color] among the files of [conversationId]'s user; gives its URL. */
    private fun file(conversationId: String, name: String, color: Int): String {
        // getValue throws if the conversation id is unknown to the backend.
        val userId = backend.conversations.getValue(conversationId).userId
        val png = ByteArrayOutputStream()
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.PNG, 100, png)
        // Stored under "userId/name", the same user id and name as the returned URL path, so the
        // backend can tie the file to its user.
        backend.files["$userId/$name"] = png.toByteArray()
        return "${backend.baseUrl}v2/apps/app1/appusers/$userId/files/$name"
    }

    /** The intent the conversation screen starts for the image at [url]. */
    private fun open(fragment: ConversationFragment, url: String, private: Boolean): Intent {
        // ActionType.IMAGE routes the URL to the viewer; any SourceType serves, so the first is
        // taken.
        UriActionHandler(fragment).openUri(url, ActionType.IMAGE, private, SourceType.values().first())
        // Robolectric's nextStartedActivity removes the intent it returns, so each call sees only
        // newer intents.
        return awaitValue { shadowOf(fragment.requireActivity()).nextStartedActivity }
    }

    /**
     * Assumes the viewer's ImageViewerView is the first child of the content frame.
     */
    private fun ImageViewerActivity.imageViewerView() = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ImageViewerView

    /**
     * Polls until the request's job has completed, then awaits it for its ImageResult, so
     * runBlocking never waits on an unfinished request.
     */
    private fun result(view: ImageViewerView) = awaitValue { view.disposable?.job?.takeIf { it.isCompleted } }.let { runBlocking { it.await() } }
}
