/*
 * Checks the many roles CallbackDispatcher takes, each picked by an integer kind or by the
 * receiver it wraps. The tests cover result and permission callbacks, a web chrome client's
 * permission answers, worker runs chosen by a workType input, stopping a foreground service, FLAC
 * seek positions, CMCD configuration, reflective construction, future completers, observer
 * removal, a Sentry scope transaction and posting a notification. Worker runs go through the work
 * helper, which builds parameters with inline executors and an unconfined dispatcher.
 */
package app.miraren.wrapper

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.webkit.PermissionRequest
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.mutableStateOf
import androidx.concurrent.futures.CallbackToFutureAdapter.getFuture
import androidx.core.app.ActivityOptionsCompat
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.bundleOf
import androidx.media3.common.MediaItem
import androidx.media3.extractor.FlacStreamMetadata
import androidx.work.Data
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.miraren.core.ForegroundService
import app.miraren.core.Worker
import app.miraren.core.event.BlockStateEvent
import app.miraren.core.interfaces.MethodCallResult
import app.miraren.core.model.NotificationModel
import com.google.common.util.concurrent.Futures.immediateFuture
import io.sentry.NoOpTransaction
import io.sentry.Scope
import io.sentry.SentryOptions
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import player.CmcdProvider
import settings.CmcdSettings
import java.util.UUID
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CallbackDispatcherTest {
    private val context = RuntimeEnvironment.getApplication().also { app.miraren.core.utility.c_2.a_3 = it }

    @Test
    fun activityAndPermissionResultsGoToTheLatestCallback() {
        val got = mutableListOf<Any?>()
        // The callback starts as a stale lambda and is replaced after registering; the result
        // still reaches the new one, so the dispatcher reads the state when a result arrives.
        val onResult = mutableStateOf<(Any?) -> Unit>({ got += "stale" })
        val registry = object : ActivityResultRegistry() {
            override fun <I, O> onLaunch(requestCode: Int, contract: ActivityResultContract<I, O>, input: I, options: ActivityOptionsCompat?) {
                // Results are dispatched at once, with the contract turning result code 3 into 3.
                dispatchResult(requestCode, contract.parseResult(3, null))
            }
        }
        val contract = object : ActivityResultContract<String, Any?>() {
            override fun createIntent(context: Context, input: String) = Intent(input)
            override fun parseResult(resultCode: Int, intent: Intent?): Any? = resultCode
        }
        val launcher = registry.register("key", contract, CallbackDispatcher(25, onResult))
        onResult.value = { got += it }
        launcher.launch("pick")
        val requester = grants.PermissionRequester().apply { pendingCallback = { got += it } }
        CallbackDispatcher(4, requester).onActivityResult(true)
        // Only the first answer, true, reaches the pending callback, so the callback is used once.
        CallbackDispatcher(4, requester).onActivityResult(false)
        assertEquals(listOf(3, true), got)
    }

    @Test
    fun webViewPermissionResultsAnswerThePageOnce() {
        val answers = mutableListOf<Any>()
        val client = object : webview.WebChromeHandler() {
            override fun requestPermissions(permissions: List<String>) { answers.add(permissions.toList()) }
        }.apply {
            geolocationCallback = android.webkit.GeolocationPermissions.Callback { o, allow, retain -> answers.add(listOf(o, allow, retain)) }
            geolocationOrigin = "https://maps.example"
            grantedResources = mutableListOf()
            permissionRequest = object : PermissionRequest() {
                override fun getOrigin() = null
                override fun getResources() = arrayOf<String>()
                override fun grant(resources: Array<String>) { answers.add(resources.toList()) }
                override fun deny() = Unit
            }
        }
        val perms = arrayOf("android.permission.ACCESS_FINE_LOCATION", "android.permission.CAMERA", "android.permission.RECORD_AUDIO")
        // Grants 0, 0 and -1 give location and camera but deny audio: the geolocation callback
        // gets allow true and retain false, the page is granted video capture only, and the call
        // returns true.
        assertTrue(CallbackDispatcher(0, client).onRequestPermissionsResult(1, perms, intArrayOf(0, 0, -1)))
        client.pendingPermissions = mutableListOf("next")
        // A second result with permissions pending asks for those and returns false, and neither
        // the geolocation callback nor the page is answered again.
        assertEquals(false, CallbackDispatcher(0, client).onRequestPermissionsResult(2, perms, intArrayOf(0, 0, 0)))
        val expected = listOf(listOf("https://maps.example", true, false), listOf("android.webkit.resource.VIDEO_CAPTURE"), listOf("next"))
        assertEquals(expected, answers)
    }

    /**
     * Builds a Worker from key-value input with a direct executor and an unconfined dispatcher,
     * then returns the future from startWork.
     */
    private fun work(vararg input: Pair<String, Any?>) = Executor { it.run() }.let { direct ->
        Worker(context, WorkerParameters(UUID.randomUUID(), Data.Builder().putAll(mapOf(*input)).build(), emptyList(),
            WorkerParameters.RuntimeExtras(), 0, 0, direct, Dispatchers.Unconfined, WorkManagerTaskExecutor(direct),
            object : WorkerFactory() { override fun createWorker(c: Context, n: String, p: WorkerParameters) = null },
            { _, _, _ -> immediateFuture(null) }, { _, _, _ -> immediateFuture(null) })).startWork()
    }

    @Test
    fun backgroundWorkRunsByItsWorkTypeAndTheServiceStops() {
        val blocked = "app.miraren.core.BlockStateBroadcastReceiver.WORKER"
        // Missing or unknown work types and a blocked-state type 7 all succeed.
        assertTrue(listOf(work(), work("workType" to "x"), work("workType" to blocked, "type" to 7)).all { it.get() is Result.Success })
        assertTrue(work("workType" to "app.miraren.core.NotificationManager.TRIGGER", "id" to "n1").get() is Result.Success)
        val events = mutableListOf<BlockStateEvent>()
        app.miraren.core.b.subscribers += { events += it as BlockStateEvent }
        // Type 4 publishes a BlockStateEvent to the subscribers, and its result waits for that
        // event's callback; completing it with an error makes the work fail.
        val failing = work("workType" to blocked, "type" to 4, "blocked" to true)
        assertEquals(listOf(4, true), listOf(events[0].type, events[0].blocked))
        @Suppress("UNCHECKED_CAST")
        (events[0].callback as MethodCallResult<Any?>).onComplete(IllegalStateException("no"), null)
        assertTrue(failing.get() is Result.Failure)
        NotificationManagerCompat.from(context).createNotificationChannel(NotificationChannelCompat.Builder("news", 0).setName("News").build())
        // The channel was created with importance 0, so the event reports it blocked along with
        // its id.
        val channel = work("workType" to blocked, "type" to 5, "channelOrGroupId" to "news")
        assertEquals(listOf("news", true), events[1].bundle!!.let { listOf(it.getString("id"), it.getBoolean("blocked")) })
        @Suppress("UNCHECKED_CAST")
        (events[1].callback as MethodCallResult<Any?>).onComplete(null, null)
        assertTrue(channel.get() is Result.Success)
        // Subscribers live in a static list, so clearing them keeps later runs from receiving
        // events.
        app.miraren.core.b.subscribers.clear()
        val service = Robolectric.setupService(ForegroundService::class.java)
        ForegroundService.X = "notification"
        ForegroundService.Y = 7
        // Completing kind 1 on the service stops its foreground state and resets both static
        // fields to null and -1.
        CallbackDispatcher(1, service).onComplete(null, null)
        assertTrue(shadowOf(service).isForegroundStopped)
        assertEquals(listOf(null, -1), listOf(ForegroundService.X, ForegroundService.Y))
    }

    @Test
    fun samplePositionsCmcdConfigAndGsonInstances() {
        val flac = FlacStreamMetadata(0, 0, 0, 0, 44100, 2, 16, 100_000L, arrayListOf(), arrayListOf())
        // At 44100 Hz, 2 s maps to sample 88200; 10 s would be 441000, past the 100000 total, so
        // it clamps to the last sample 99999; a negative time gives 0.
        assertEquals(listOf(88200L, 99_999L, 0L), listOf(2_000_000L, 10_000_000L, -5L).map { CallbackDispatcher(0, flac).positionForTime(it) })
        val item = MediaItem.Builder().setMediaId("clip").build()
        // The content id comes from the media id and the mode from the settings; the session id
        // has 36 characters. A settings value of 9 gives mode 0, and a 65-character media id is
        // rejected.
        val header = CallbackDispatcher(6, CmcdProvider(CmcdSettings(1))).createCmcdConfiguration(item)!!
        assertEquals(listOf("clip", 1, 36), listOf(header.contentId, header.dataTransmissionMode, header.sessionId!!.length))
        assertEquals(0, CallbackDispatcher(6, CmcdProvider(CmcdSettings(9))).createCmcdConfiguration(item)!!.dataTransmissionMode)
        val long = MediaItem.Builder().setMediaId("x".repeat(65)).build()
        assertTrue(runCatching { CallbackDispatcher(6, CmcdProvider(CmcdSettings(0))).createCmcdConfiguration(long) }.exceptionOrNull() is IllegalArgumentException)
        assertEquals("a", (CallbackDispatcher(20, StringBuilder::class.java.getConstructor()).construct() as StringBuilder).append("a").toString())
        // Kind 20 calls the constructor, so the error thrown in Failing's init arrives wrapped,
        // with boom as the cause's message.
        assertEquals("boom", runCatching { CallbackDispatcher(20, Failing::class.java.getConstructor()).construct() }.exceptionOrNull()!!.cause!!.message)
        // Kind 0 on the class gives an instance whose size is 0, not 3, so neither the field
        // initialiser nor init ran.
        assertEquals(0, (CallbackDispatcher(0, Failing::class.java).construct() as Failing).size)
    }

    /**
     * Its init always throws, so only construction that skips initialisers can produce one.
     */
    class Failing {
        val size = 3

        init { error("boom") }
    }

    @Test
    fun completersObserversScopesAndNotifications() {
        val repository = camera.CameraRepository()
        // Kind 3 stores its completer in deinitCompleter, so setting it completes the future; kind
        // 12 completes with the given future's value.
        val deinit = getFuture(CallbackDispatcher(3, repository))
        repository.deinitCompleter!!.set("closed")
        assertEquals(listOf("closed", "x"), listOf(deinit.get(), getFuture(CallbackDispatcher(12, immediateFuture("x"))).get()))
        val scheduled = Executors.newSingleThreadScheduledExecutor().schedule({}, 1, TimeUnit.HOURS)
        // Completing a pending task cancels the scheduled future.
        assertTrue(scheduled.also { CallbackDispatcher(0, it).onCompletion(tasks.PendingTask()) }.isCancelled)
        val f: (Any?, Any?) -> Unit = { _, _ -> }
        val g: (Any?, Any?) -> Unit = { _, _ -> }
        snapshots.SnapshotGlobals.applyObservers = listOf(f, g, f)
        // Dispose removes only the first occurrence of f, turning [f, g, f] into [g, f].
        CallbackDispatcher(0, f).dispose()
        assertEquals(listOf(g, f), snapshots.SnapshotGlobals.applyObservers)
        val scope = Scope(SentryOptions())
        // Running on the scope sets the given transaction as its transaction.
        CallbackDispatcher(io.sentry.android.core.ActivityLifecycleIntegration(), NoOpTransaction.getInstance()).run(scope)
        assertEquals(NoOpTransaction.getInstance(), scope.transaction)
        // The title in the model's bundle becomes the posted notification's title.
        CallbackDispatcher(0, NotificationModel(bundleOf("id" to "n", "title" to "Due"))).call().get()
        val shown = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals("Due", shown.single().extras.getString(Notification.EXTRA_TITLE))
    }
}
