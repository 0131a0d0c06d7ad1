/*
 * Runs SourceLoadCoroutine instances as suspend lambdas and checks each one's effect. One sends a
 * message through the conversation view model, kind 1 reads a picked document's metadata from a
 * content provider, and kind 2 loads bytes into image, font and audio assets and completes a
 * deferred. The last one switches a React host's bundle source and reloads it. The block helper
 * casts an instance to a suspend CoroutineScope lambda, so launch, async or a direct call can run
 * it. Each instance gets a throwaway completion. Only the message test starts a client, kept in a
 * nullable field so tearDown closes it only when one was made.
 */
package app.chat.send

import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.IntentFilter
import android.content.pm.ProviderInfo
import android.database.MatrixCursor
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.OpenableColumns
import app.chat.ClientFixture
import app.chat.anonymousWithConversation
import app.chat.awaitTrue
import app.chat.log.MessageLogItem
import app.conversation.model.TextContent
import app.rive.runtime.kotlin.core.AudioAsset
import app.rive.runtime.kotlin.core.FontAsset
import app.rive.runtime.kotlin.core.ImageAsset
import com.facebook.react.bridge.JSBundleLoader
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.defaults.DefaultReactHostDelegate
import com.facebook.react.fabric.ComponentFactory
import com.facebook.react.runtime.ReactHostImpl
import com.facebook.react.runtime.hermes.HermesInstance
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import picker.DocumentInfo
import picker.MetadataReader
import picker.PickOptions

/** Each kind run as a coroutine builder runs a suspend lambda: through create + invokeSuspend, or invoke. */
@RunWith(RobolectricTestRunner::class)
class SourceLoadCoroutineTest {
    /**
     * Null until a test builds a client, so tearDown closes one only if it exists.
     */
    private var client: ClientFixture? = null
    private val app = RuntimeEnvironment.getApplication()

    /** The completion a lambda object is made with; create gives each run the builder's own. */
    private val unused = Continuation<Any?>(EmptyCoroutineContext) {}

    /**
     * Unchecked cast: it holds only if the instance really is such a lambda. Because of erasure, a
     * wrong T shows up only where the result is used.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> SourceLoadCoroutine.block() = this as suspend CoroutineScope.() -> T

    @After
    fun tearDown() {
        client?.close()
    }

    @Test
    fun kind0SendsTheMessageActionsContentInTheLaunchingScope() {
        // Starts an anonymous user with a conversation containing Welcome; the fixture is stored
        // so tearDown closes it.
        val started = anonymousWithConversation("Welcome").also { client = it }
        val id = started.backend.conversations.keys.single()
        // The view model receives the conversation id under the fragment's argument key.
        val vm = started.viewModel("ConversationFragment.ARG_CONVERSATION_ID" to id)
        // Waits until the screen has loaded, so the sent message lands in a loaded log.
        awaitTrue { vm.uiStateFlow.value.status == ConversationScreenStatus.SUCCESS }
        // Launched in the fixture's scope, so the send runs there without blocking the test; the
        // assertion below polls for its result.
        started.fixture.scope.launch(block = SourceLoadCoroutine(vm, MessageAction(TextContent("Hi")), id, unused).block<Unit>())
        // Only text messages are compared, in log order, so the log must hold exactly Welcome
        // followed by Hi.
        awaitTrue {
            vm.uiStateFlow.value.messageLog.filterIsInstance<MessageLogItem>()
                .mapNotNull { (it.message.content as? TextContent)?.text } == listOf("Welcome", "Hi")
        }
    }

    /**
     * Minimal provider for any URI. Its single row gives the last path segment as the name and 42
     * as the size. Every other requested column gets FLAG_VIRTUAL_DOCUMENT, which is why isVirtual
     * reads true.
     */
    class PickedDocuments : ContentProvider() {
        override fun onCreate() = true
        override fun getType(uri: Uri) = "text/plain"
        /**
         * Offers two stream types, returned as streamTypes when the options ask for them.
         */
        override fun getStreamTypes(uri: Uri, filter: String) = arrayOf("text/plain", "application/pdf")
        override fun query(uri: Uri, columns: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(columns).apply {
                // Requires a non-null projection; the row's values follow the order of the
                // requested columns.
                addRow(columns!!.map {
                    when (it) {
                        OpenableColumns.DISPLAY_NAME -> uri.lastPathSegment
                        OpenableColumns.SIZE -> 42L
                        else -> DocumentsContract.Document.FLAG_VIRTUAL_DOCUMENT
                    }
                })
            }
        /**
         * Writes are unsupported and report no change.
         */
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Test
    fun kind1ReadsThePickedDocumentsDetails() {
        // Registers the provider under docs.test and gives it the documents-provider intent
        // filter, so the URI below is treated as a document URI.
        val provider = ProviderInfo().apply { authority = "docs.test"; packageName = app.packageName; name = PickedDocuments::class.java.name }
        Robolectric.buildContentProvider(PickedDocuments::class.java).create(provider)
        shadowOf(app.packageManager).addOrUpdateProvider(provider)
        shadowOf(app.packageManager).addIntentFilterForProvider(
            ComponentName(app, PickedDocuments::class.java), IntentFilter(DocumentsContract.PROVIDER_INTERFACE),
        )
        val uri = Uri.parse("content://docs.test/document/report.txt")
        // Runs the kind 1 lambda through async inside runBlocking and casts its result to
        // DocumentInfo.
        fun pick(options: PickOptions) = runBlocking {
            async(block = SourceLoadCoroutine(ReactApplicationContext(app), uri, options, MetadataReader, unused, 1).block<Any?>()).await()
        } as DocumentInfo

        val full = pick(PickOptions(includeStreamTypes = true, persistPermission = true))
        // With both options set, the type, name, size, virtual flag and persisted URI string are
        // all filled in.
        assertEquals(listOf("text/plain", "report.txt", 42L, true, uri.toString()), listOf(full.mimeType, full.name, full.size, full.isVirtual, full.persistedUri))
        assertArrayEquals(arrayOf("text/plain", "application/pdf"), full.streamTypes)
        // Without stream types the document flags are not read either, and no grant is kept.
        val plain = pick(PickOptions(includeStreamTypes = false, persistPermission = false))
        assertEquals(listOf("report.txt", false, null, null), listOf(plain.name, plain.isVirtual, plain.streamTypes, plain.persistedUri))
    }

    @Test
    fun kind2DecodesTheBytesIntoEachAssetAndCompletesTheDeferred() {
        // The same array must end up in all three assets, which is checked by identity.
        val bytes = byteArrayOf(1, 2, 3)
        val image = ImageAsset()
        val font = FontAsset()
        val audio = AudioAsset()
        for (asset in listOf(image, font, audio)) {
            val done = CompletableDeferred<Unit>()
            // A fresh deferred for each asset shows that each run completes its own.
            val block = SourceLoadCoroutine(com.margelo.nitro.rive.m0_2(), bytes, asset, done, unused, 2).block<Any?>()
            // Called directly in runBlocking's scope; the lambda must return true.
            assertEquals(true, runBlocking { block(this) })
            assertTrue(done.isCompleted)
        }
        // Identity checks: each decoded asset holds the very array passed in.
        assertSame(bytes, image.image!!.bytes)
        assertSame(bytes, font.font!!.bytes)
        assertSame(bytes, audio.audio!!.bytes)
    }

    @Test
    fun kind3SwitchesTheBundleSourceAndReloadsTheHost() {
        // The host is built from an asset loader and started, so a context exists before the
        // source is switched.
        val loader = JSBundleLoader.createAssetLoader(app, "assets://index.android.bundle", true)
        val delegate = DefaultReactHostDelegate("index", loader, emptyList(), HermesInstance(null), { throw it }, null)
        val host = ReactHostImpl(app, delegate, ComponentFactory(), true, false)
        val before = host.start()
        val onChange: (Any?) -> Unit = {}
        // Runs with the host, a callback, a server and a bundle path; the assertion reads all
        // three back from where they were stored.
        runBlocking { SourceLoadCoroutine(host, onChange, "localhost:8081", "index.bundle", unused).block<Any?>()(this) }
        assertEquals(listOf<Any?>(onChange, "localhost:8081", "index.bundle"), listOf(y9.f_2.f, y9.f_2.d, host.devSupportManager.c))
        // After the switch the current context must be a different object from what start
        // returned.
        assertNotSame(before, host.currentReactContext)
        // An empty source goes back to the default (null).
        runBlocking { SourceLoadCoroutine(host, onChange, "", "main.bundle", unused).block<Any?>()(this) }
        // An empty server string stores null, even though a new bundle path is given.
        assertNull(y9.f_2.d)
    }
}
