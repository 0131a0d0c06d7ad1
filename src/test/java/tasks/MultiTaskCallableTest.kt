/*
 * Runs MultiTaskCallable, built from a kind number, a target and a payload, and reads back each
 * kind's effect. The targets are Robolectric-backed Firebase analytics, protobuf files,
 * notifications, SQLite, Sentry, image-cache, WorkManager and Lottie objects. The call helper
 * returns whatever call() gives, and each test sets up its own files, databases or package-manager
 * shadows.
 */
package tasks

import android.app.Notification
import android.content.*
import android.graphics.Bitmap
import android.media.MediaCodec
import android.provider.Settings
import androidx.core.app.NotificationCompat
import androidx.core.os.bundleOf
import androidx.sqlite.db.*
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import androidx.work.*
import androidx.work.ListenableWorker.Result
import androidx.work.WorkInfo.State
import androidx.work.impl.WorkDatabase
import androidx.work.impl.model.*
import animation.AnimationView
import app.miraren.core.database.*
import app.miraren.core.model.*
import app.miraren.core.utility.c_2
import com.airbnb.lottie.*
import com.facebook.cache.common.*
import com.facebook.cache.disk.DefaultDiskStorage
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.protobuf.StringValue
import compat.NotificationBuilder
import diskcache.DiskStorageCache
import imagecache.ImageDiskCache
import io.sentry.*
import io.sentry.android.core.*
import io.sentry.clientreport.ClientReport
import io.sentry.protocol.SentryId
import java.io.ByteArrayOutputStream
import java.util.Date
import java.util.zip.*
import messaging.ServiceStarter
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import storage.ProtoFileStore
import workrunner.*

import app.nativeutils.BridgeUtils

@RunWith(RobolectricTestRunner::class)
class MultiTaskCallableTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    private fun call(kind: Int, target: Any?, payload: Any?) = MultiTaskCallable(kind, target, payload).call()

    @Test fun analyticsTogglesAndProtoCache() {
        // Kind 0 sets analytics collection from the boolean, and kind 1 sets the user id. Both are
        // read back from the instance's client.
        call(0, AnalyticsTask(context), false); call(1, AnalyticsTask(context), "user-1")
        val client = FirebaseAnalytics.getInstance(context).a
        assertEquals(false, client.collectionEnabled); assertEquals("user-1", client.userId)
        val store = ProtoFileStore(context, "cache.pb")
        val message = StringValue.of("hi")
        // Kind 3 writes the message and returns the same instance, and kind 2 parses it back with
        // the given parser.
        assertSame(message, call(3, store, message))
        assertEquals(message, call(2, store, StringValue.parser()))
        // A missing file gives null rather than an exception, and so does the truncated file
        // below.
        assertNull(call(2, ProtoFileStore(context, "missing.pb"), StringValue.parser()))
        context.openFileOutput("bad.pb", 0).use { it.write(byteArrayOf(0x0A, 0x05, 0x61)) } // a string field cut short
        assertNull(call(2, ProtoFileStore(context, "bad.pb"), StringValue.parser()))
    }

    @Test fun messagingServiceStartResolvesAndCachesItsClass() {
        val service = ComponentName(context.packageName, ".MessagingService")
        shadowOf(context.packageManager).addServiceIfNotPresent(service)
        shadowOf(context.packageManager).addIntentFilterForService(service, IntentFilter("com.google.firebase.MESSAGING_EVENT"))
        val event = Intent("push")
        // Kind 4 returns -1 and hands the intent to ServiceStarter, which keeps the class name of
        // the service declared for the messaging action.
        assertEquals(-1, call(4, context, event))
        assertSame(event, ServiceStarter.getInstance().messagingEvents.last)
        assertEquals(context.packageName + ".MessagingService", ServiceStarter.getInstance().serviceClassName)
    }

    @Test fun notificationIsBuiltFromItsModels() {
        c_2.a_3 = context
        val model = NotificationModel(bundleOf("id" to "n1", "title" to "<b>Hi</b>", "body" to "Body", "data" to bundleOf("k" to "v")))
        val fields = bundleOf("channelId" to "ch", "lights" to intArrayOf(0xFF0000, 300, 0), "defaults" to 0, "sound" to "default",
            "vibrationPattern" to longArrayOf(0, 100), "timestamp" to 1234L, "progress" to bundleOf("max" to 10, "current" to 4), "autoCancel" to true)
        // Kind 5 builds from the Android fields and the model: it strips the title's markup,
        // copies the data extras, and sets the content and delete intents.
        val builder = call(5, NotificationAndroidModel(fields), model) as NotificationBuilder
        assertEquals("Hi", builder.contentTitle.toString()); assertEquals("v", builder.extras.getString("k"))
        assertNotNull(builder.contentIntent); assertNotNull(builder.notification.deleteIntent)
        // Lights of [argb, 300, 0] leave FLAG_SHOW_LIGHTS cleared when the defaults add no lights.
        assertEquals(0, builder.notification.flags and Notification.FLAG_SHOW_LIGHTS)
        // The sound "default" maps to the system default notification URI.
        assertEquals(Settings.System.DEFAULT_NOTIFICATION_URI, builder.notification.sound)
        // Without an app icon, the builder falls back to the platform's info icon.
        assertEquals(context.applicationInfo.icon.takeIf { it != 0 } ?: android.R.drawable.ic_dialog_info, builder.notification.icon)
        assertEquals("Hi", builder.build().extras.getCharSequence(NotificationCompat.EXTRA_TITLE).toString())
        // The opt-out press action removes the content intent. DEFAULT_ALL sets the lights flag,
        // while the explicit sound keeps DEFAULT_SOUND cleared.
        fields.putBundle("pressAction", bundleOf("id" to "__MIRAREN_OPT_OUT__")); fields.putInt("defaults", Notification.DEFAULT_ALL)
        val optOut = call(5, NotificationAndroidModel(fields), model) as NotificationBuilder
        assertNull(optOut.contentIntent)
        assertEquals(Notification.FLAG_SHOW_LIGHTS, optOut.notification.flags and Notification.FLAG_SHOW_LIGHTS)
        assertEquals(0, optOut.notification.defaults and Notification.DEFAULT_SOUND)
        val big = NotificationAndroidStyleModel(bundleOf("type" to 1, "text" to "long"))
        // Kind 7 builds a BigTextStyle for style type 1. For type 2 or a null model, it returns
        // the given style unchanged.
        assertTrue(call(7, big, null) is NotificationCompat.BigTextStyle)
        val given = NotificationCompat.InboxStyle()
        assertSame(given, call(7, NotificationAndroidStyleModel(bundleOf("type" to 2)), given)); assertSame(given, call(7, null, given))
    }

    @Test fun storedNotificationIsLookedUp() {
        // A bare work_data table with these three columns is enough for kind 6, which looks a row
        // up by id.
        val db = FrameworkSQLiteOpenHelperFactory().create(SupportSQLiteOpenHelper.Configuration.builder(context).callback(object : SupportSQLiteOpenHelper.Callback(1) {
            override fun onCreate(db: SupportSQLiteDatabase) = db.execSQL("CREATE TABLE work_data(id TEXT, notification BLOB, with_alarm_manager INTEGER)")
            override fun onUpgrade(db: SupportSQLiteDatabase, old: Int, new: Int) {}
        }).build()).writableDatabase.apply { execSQL("INSERT INTO work_data VALUES ('n1', x'0102', 1)") }
        val connection = h_2(MediaCodec.createDecoderByType("video/avc"), null).apply { y = app.miraren.core.database.d_2(null, db, null, 0, false) }
        val row = call(6, connection, "n1") as StoredNotification
        // with_alarm_manager 1 reads as true, and an unknown id gives null.
        assertEquals("n1", row.id); assertArrayEquals(byteArrayOf(1, 2), row.notification); assertTrue(row.withAlarmManager)
        assertNull(call(6, connection, "n2"))
    }

    @Test fun sentryEntitiesSerialiseAndScreenshotsCompress() {
        // Kinds 8 to 12 each serialise a Sentry entity to JSON bytes through the writer, and
        // JSONObject parses them to check one field.
        val writer = h0_2(JsonSerializer(SentryOptions()))
        val event = SentryEvent()
        val payloads = listOf(8 to event, 9 to Session("user", null, "prod", "1.0"), 10 to ClientReport(Date(0), emptyList()),
            11 to SentryReplayEvent(), 12 to UserFeedback(SentryId()))
        val json = payloads.map { (kind, payload) -> JSONObject(String(call(kind, writer, payload) as ByteArray)) }
        // A Session's environment is written under attrs.
        assertEquals(event.eventId.toString(), json[0].getString("event_id")); assertEquals("prod", json[1].getJSONObject("attrs").getString("environment"))
        assertTrue(json[2].has("timestamp")); assertEquals("replay_event", json[3].getString("type")); assertTrue(json[4].has("event_id"))
        val options = SentryAndroidOptions()
        // Kind 13 applies the lambda to the options and returns those same options.
        assertSame(options, call(13, M_2 { it.dsn = "https://key@sentry.test/1" }, options)); assertEquals("https://key@sentry.test/1", options.dsn)
        // Kind 14 compresses a bitmap to PNG, whose signature starts with 0x89 and 'P'. A null
        // bitmap gives null.
        val png = call(14, ScreenshotEventProcessor(options), Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)) as ByteArray
        assertEquals(listOf(0x89.toByte(), 'P'.code.toByte()), png.take(2)); assertNull(call(14, ScreenshotEventProcessor(options), null))
    }

    @Test fun imageCacheEntryIsEvicted() {
        val storage = DefaultDiskStorage(context.cacheDir.resolve("images"), 1, NoOpCacheErrorLogger.getInstance())
        val key = SimpleCacheKey("https://x.test/a.png")
        // The entry is stored under the id that hashUri derives from the key, so kind 15 can reach
        // it from the key alone.
        val id = BridgeUtils.hashUri(key)
        storage.insert(id, Unit).apply { writeData({ it.write(1) }, Unit); commit(Unit) }
        val diskCache = DiskStorageCache(storage).apply { resourceIndex.add(id) }
        // Kind 15 returns null and removes the entry from both the storage and the resource index.
        assertNull(call(15, ImageDiskCache(diskCache), key))
        assertFalse(storage.contains(id, Unit)); assertTrue(diskCache.resourceIndex.isEmpty())
    }

    @Test fun workerResultsSetStatesAndRetry() {
        // The direct executor runs each update inline, so the database state is current at every
        // assertion.
        val db = WorkDatabase.create(context, { it.run() }, SystemClock(), true)
        val specs = db.workSpecDao()
        // Inserts a spec in the given state and, when after is given, makes it depend on that
        // spec.
        fun work(id: String, state: State, after: String? = null) {
            specs.insertWorkSpec(WorkSpec(id, "app.Worker")); specs.setState(state, id)
            after?.let { db.dependencyDao().insertDependency(Dependency(id, it)) }
        }
        // Runs kind 16 for one spec, and the Boolean result says whether the work is rescheduled.
        fun run(event: WorkerEvent, id: String, periodic: Boolean = false, interrupted: Boolean? = null) =
            call(16, event, WorkerRunParams(db, WorkDefinition("app.Worker", periodic, interrupted), id)) as Boolean
        work("a", State.RUNNING); work("b", State.BLOCKED, after = "a")
        val output = Data.Builder().putInt("n", 1).build()
        // Success stores the output and marks a SUCCEEDED, which moves the blocked b to ENQUEUED;
        // nothing is rescheduled.
        assertFalse(run(WorkerFinishedEvent(Result.success(output)), "a"))
        assertEquals(listOf(State.SUCCEEDED, State.ENQUEUED), listOf(specs.getState("a"), specs.getState("b")))
        assertEquals(output, specs.getWorkSpec("a")!!.output)
        work("c", State.RUNNING); assertTrue(run(WorkerFinishedEvent(Result.retry()), "c")); assertEquals(State.ENQUEUED, specs.getState("c"))
        work("d", State.RUNNING); work("e", State.BLOCKED, after = "d")
        // Failure also marks the dependent e as FAILED.
        assertFalse(run(WorkerFinishedEvent(Result.failure()), "d")); assertEquals(State.FAILED, specs.getState("e"))
        // A periodic success returns to ENQUEUED rather than SUCCEEDED.
        work("p", State.RUNNING); assertFalse(run(WorkerFinishedEvent(Result.success()), "p", periodic = true)); assertEquals(State.ENQUEUED, specs.getState("p"))
        assertTrue(run(WorkerFinishedEvent(Result.success()), "c")) // not RUNNING, unfinished: rescheduled
        // A spec that already succeeded, or one that doesn't exist, gives false.
        assertFalse(run(WorkerFinishedEvent(Result.success()), "a")); assertFalse(run(WorkerFinishedEvent(Result.success()), "none"))
        work("f", State.RUNNING); assertFalse(run(WorkerFailedEvent(Result.failure()), "f")); assertEquals(State.FAILED, specs.getState("f"))
        // An interruption with the interrupted flag stores stop reason 7 and asks for a
        // reschedule. Without the flag, h returns to ENQUEUED with scheduleRequestedAt -1.
        work("g", State.RUNNING); assertTrue(run(WorkerInterruptedEvent(7), "g", interrupted = true)); assertEquals(7, specs.getWorkSpec("g")!!.stopReason)
        work("h", State.RUNNING); assertTrue(run(WorkerInterruptedEvent(9), "h"))
        assertEquals(listOf<Any?>(State.ENQUEUED, 9, -1L), specs.getWorkSpec("h")!!.let { listOf(it.state, it.stopReason, it.scheduleRequestedAt) })
        // The finished spec a is not rescheduled on interruption.
        assertFalse(run(WorkerInterruptedEvent(9), "a"))
    }

    @Test fun lottieLoadsAndReactHostCall() {
        val json = """{"v":"5.5.2","fr":30,"ip":0,"op":60,"w":100,"h":80,"layers":[]}"""
        // Kind 18 parses a composition from JSON bytes, and kind 19 parses one from a zip holding
        // a single JSON entry.
        assertEquals(100, ((call(18, json.byteInputStream(), "k1") as LottieResult<*>).value as LottieComposition).bounds.width())
        val zip = ByteArrayOutputStream().also { out -> ZipOutputStream(out).use { it.putNextEntry(ZipEntry("anim.json")); it.write(json.toByteArray()) } }.toByteArray()
        assertNotNull((call(19, ZipInputStream(zip.inputStream()), "k2") as LottieResult<*>).value)
        val view = AnimationView(context)
        // Kind 17 loads an asset through the view. A missing asset gives a result carrying an
        // exception whether caching is on or off.
        assertNotNull((call(17, view, "missing.json") as LottieResult<*>).exception)
        view.setCacheComposition(false); assertFalse(view.cacheEnabled)
        assertNotNull((call(17, view, "missing.json") as LottieResult<*>).exception)
        // Kind 20 with a null target returns null.
        assertNull(call(20, null, "index.bundle"))
    }
}
