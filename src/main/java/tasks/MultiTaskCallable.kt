/*
 * Runs one of twenty small background jobs chosen by an integer kind, so that a single Callable
 * type can be handed to an executor for many unrelated jobs. The call method switches on kind,
 * casts target and payload to the types that branch expects, and returns that branch's result, or
 * null for jobs that only have side effects. A mismatched target or payload type fails with
 * ClassCastException at the cast. The protobuf file read and write branches lock on the same
 * ProtoFileStore, and the messaging branch keeps its resolved service class name on the shared
 * ServiceStarter, so repeated calls reuse that state. Any kind outside 0 to 19, negative values
 * included, falls through to the ReactHostImpl branch.
 */
package tasks

import actions.KeyedAction

import android.app.Notification
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.graphics.Bitmap
import android.media.AudioAttributes
import android.os.Build
import android.os.Bundle
import android.os.Trace
import android.text.Html
import android.util.Log

import animation.AnimationView
import animation.AssetLoader

import app.miraren.core.Logger
import app.miraren.core.ReceiverService
import app.miraren.core.model.NotificationAndroidModel
import app.miraren.core.model.NotificationAndroidStyleModel
import app.miraren.core.model.NotificationModel

import app.miraren.media.CacheKey

import com.facebook.react.runtime.ReactHostImpl
import com.google.android.gms.internal.measurement.B3_2
import com.google.android.gms.internal.measurement.X_2
import com.google.android.gms.internal.measurement.n3_2
import com.google.android.gms.internal.measurement.o3_2
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.protobuf.A_2
import com.google.protobuf.V_2
import com.google.protobuf.g0_2
import com.google.protobuf.u_2

import compat.NotificationBuilder

import diskcache.DiskStorageCache

import errors.CodedException

import imagecache.ImageDiskCache

import io.sentry.N1_2
import io.sentry.U2_2
import io.sentry.X1_2
import io.sentry.android.core.M_2
import io.sentry.android.core.ScreenshotEventProcessor
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.h0_2
import io.sentry.l2_2
import io.sentry.p2_2

import java.io.ByteArrayOutputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.OutputStreamWriter
import java.util.ArrayDeque
import java.util.concurrent.Callable
import java.util.zip.ZipInputStream

import logging.Logging

import messaging.ServiceStarter
import app.miraren.wrapper.WakefulServiceStarter

import notification.NotificationStyle

import persistence.Database

import app.compose.DatabaseTask

import storage.ProtoFileStore

import app.nativeutils.BridgeUtils

import work.WorkLogger
import work.WorkState
import work.WorkerRetryResult
import work.WorkerSuccessResult

import workdb.WorkIdQuery

import workrunner.WorkDatabaseUtils
import workrunner.WorkLogTag
import workrunner.WorkerEvent
import workrunner.WorkerFailedEvent
import workrunner.WorkerFinishedEvent
import workrunner.WorkerInterruptedEvent
import workrunner.WorkerRunParams

/**
 * Runs one of several small background tasks, selected by [kind], on [target] with [payload].
 */
class MultiTaskCallable(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val payload: Any?,
) : Callable<Any?> {

    /**
     * Returns a value whose type depends on kind. It is null for kinds 0, 1 and 15, the parsed
     * message or null for kind 2, the written message for kind 3, an Int status for kind 4, the
     * builder for kind 5, a ByteArray for kinds 8 to 12 and a Boolean for kind 16. IOException can
     * escape from the kind 2 read when the error is not one of the two caught types, from the kind
     * 3 write and from the writer branches.
     */
    @Throws(IOException::class)
    override fun call(): Any? = when (kind) {
        0 -> {
            // Kinds 0 and 1 both take the `a` field of the FirebaseAnalytics instance for the
            // task's context and pass it a newly built object: an o3_2 carrying the enabled flag
            // here, or an n3_2 carrying the event string and 0 in kind 1.
            val task = target as AnalyticsTask
            val enabled = payload as Boolean?
            val analytics: B3_2 = FirebaseAnalytics.getInstance(task.context as Context).a
            analytics.b(o3_2(analytics, enabled))
            null
        }
        1 -> {
            val task = target as AnalyticsTask
            val event = payload as String?
            val analytics: B3_2 = FirebaseAnalytics.getInstance(task.context as Context).a
            analytics.b(n3_2(analytics, event, 0))
            null
        }
        2 -> {
            // Reads the store's file and parses it with the schema passed as payload.
            val self = target as ProtoFileStore
            val schema = payload as V_2?
            synchronized(self) {
                try {
                    val input = self.context.openFileInput(self.fileName)
                    // use closes the file stream whether parsing succeeds or throws.
                    input.use {
                        val parser = schema as com.google.protobuf.t_2
                        val registry = com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry()
                        val source: X_2 =
                            if (input == null) {
                                val empty = com.google.protobuf.Internal.EMPTY_BYTE_ARRAY
                                X_2.newInstance(empty, 0, empty.size)
                            } else {
                                X_2.newInstance(input)
                            }
                        // Parsing is partial, so required fields can be missing at this point. The
                        // isInitialized check below turns that case into an A_2, which is then
                        // caught and treated like any other unreadable file.
                        val parsed = parser.parsePartialFrom(source, registry)
                        source.checkLastTagWas(0)
                        if (!(parsed as u_2).isInitialized) {
                            val uninitialized: Throwable = g0_2(parsed)
                            throw A_2(uninitialized.message)
                        }
                        parsed
                    }
                } catch (e: A_2) {
                    Logging.log("Recoverable exception while reading cache: ${e.message}")
                    null
                } catch (e: FileNotFoundException) {
                    Logging.log("Recoverable exception while reading cache: ${e.message}")
                    null
                }
            }
        }
        3 -> {
            // Writes the message's serialized bytes to the store's file and returns the same
            // message.
            val self = target as ProtoFileStore
            val message = payload as com.google.protobuf.a_2
            synchronized(self) {
                // MODE_PRIVATE replaces any existing file, so the file holds only the latest
                // message. This runs under the same lock as the kind 2 read.
                self.context.openFileOutput(self.fileName, Context.MODE_PRIVATE).use { stream ->
                    stream.write(message.toByteArray())
                }
            }
            message
        }
        4 -> {
            // Queues a messaging intent and starts the app's messaging service to handle it. The
            // result is -1 on success, or 404, 401 or 402 depending on how the start failed.
            val context = target as Context
            val intent = payload as Intent?
            val starter = ServiceStarter.getInstance()
            if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                Log.d("FirebaseMessaging", "Starting service")
            }
            @Suppress("UNCHECKED_CAST")
            val queue = starter.messagingEvents as ArrayDeque<Any?>
            // The intent goes onto the shared messagingEvents queue before the service is started,
            // so it is already waiting when the service runs.
            queue.offer(intent)
            val serviceIntent = Intent("com.google.firebase.MESSAGING_EVENT")
            // Setting the package limits resolution to this app's own services.
            serviceIntent.`package` = context.packageName
            // Resolves the messaging service class once and caches it on the starter.
            val serviceClassName: String? =
                synchronized(starter) {
                    // A resolved name stays cached on the starter and is reused by later calls.
                    // Failed resolutions are not cached, so the next call tries to resolve again.
                    // Holding the starter's lock means concurrent calls do not resolve twice.
                    val cached = starter.serviceClassName as String?
                    if (cached != null) {
                        cached
                    } else {
                        val info: ResolveInfo? = context.packageManager.resolveService(serviceIntent, 0)
                        val serviceInfo: ServiceInfo? = info?.serviceInfo
                        if (serviceInfo == null) {
                            Log.e(
                                "FirebaseMessaging",
                                "Failed to resolve target intent service, skipping " +
                                    "classname enforcement",
                            )
                            null
                        } else if (context.packageName == serviceInfo.packageName && serviceInfo.name != null) {
                            starter.serviceClassName =
                                if (serviceInfo.name.startsWith(".")) {
                                    context.packageName + serviceInfo.name
                                } else {
                                    serviceInfo.name
                                }
                            starter.serviceClassName as String?
                        } else {
                            Log.e(
                                "FirebaseMessaging",
                                "Error resolving target intent service, skipping classname enforcement. " +
                                    "Resolved service was: " + serviceInfo.packageName + "/" + serviceInfo.name,
                            )
                            null
                        }
                    }
                }
            if (serviceClassName != null) {
                if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                    Log.d(
                        "FirebaseMessaging",
                        "Restricting intent to a specific service: $serviceClassName",
                    )
                }
                serviceIntent.setClassName(context.packageName, serviceClassName)
            }
            // -1 when the service was started, otherwise an error code.
            var result = -1
            try {
                val componentName: ComponentName?
                if (starter.hasWakeLockPermission(context)) {
                    componentName = WakefulServiceStarter.startWakefulService(context, serviceIntent)
                } else {
                    componentName = context.startService(serviceIntent)
                    Log.d(
                        "FirebaseMessaging",
                        "Missing wake lock permission, service start may be delayed",
                    )
                }
                // A null component means no service matched the intent. This gives 404.
                if (componentName == null) {
                    Log.e(
                        "FirebaseMessaging",
                        "Error while delivering the message: ServiceIntent not found.",
                    )
                    result = 404
                }
            } catch (e: SecurityException) {
                Log.e(
                    "FirebaseMessaging",
                    "Error while delivering the message to the serviceIntent",
                    e,
                )
                // A SecurityException gives 401, and an IllegalStateException (for example, a
                // background start that is not allowed) gives 402. In both cases the error is
                // logged instead of thrown.
                result = 401
            } catch (e: IllegalStateException) {
                Log.e(
                    "FirebaseMessaging",
                    "Failed to start service while in background: $e",
                )
                result = 402
            }
            result
        }
        5 -> {
            // Fills a NotificationBuilder from the Android model and the notification model, and
            // returns the builder. The Trace section always ends in the finally block, even when a
            // step throws.
            val model = target as NotificationAndroidModel
            val notificationModel = payload as NotificationModel
            Trace.beginSection("miraren:buildNotification")
            try {
                var hasSound = false
                val id = model.channelId
                val applicationContext = app.miraren.core.utility.c_2.a_3
                val builder = NotificationBuilder(applicationContext, id)
                builder.extras = notificationModel.data
                // Every notification gets a delete intent carrying the notification bundle, so
                // dismissals are reported through ReceiverService.
                val deleteIntent =
                    ReceiverService.b(
                        "app.miraren.core.ReceiverService.DELETE_INTENT",
                        arrayOf("notification"),
                        notificationModel.toBundle(),
                    )
                builder.notification.deleteIntent = deleteIntent
                var pressAction = model.pressAction
                val pressBundle: Bundle?
                if (pressAction == null) {
                    pressBundle = Bundle()
                    pressBundle.putString("id", "default")
                    pressBundle.putString("launchActivity", "default")
                } else {
                    if ("__MIRAREN_OPT_OUT__" == pressAction.getString("id")) {
                        pressAction = null
                    }
                    pressBundle = pressAction
                }
                val targetSdkVersion = applicationContext.applicationInfo.targetSdkVersion
                if (pressBundle != null) {
                    // Both the app's targetSdkVersion and the device's SDK must be at least 31 to
                    // use d_2.i. For example, target 30 on an API 33 device still takes the
                    // ReceiverService PRESS_INTENT path.
                    if (targetSdkVersion >= 31 && Build.VERSION.SDK_INT >= 31) {
                        builder.contentIntent =
                            app.miraren.core.utility.d_2.i(
                                notificationModel.getHashCode(),
                                pressBundle,
                                1,
                                arrayOf("notification", "pressAction"),
                                notificationModel.toBundle(),
                                pressAction,
                            )
                    } else {
                        builder.contentIntent =
                            ReceiverService.b(
                                "app.miraren.core.ReceiverService.PRESS_INTENT",
                                arrayOf("notification", "pressAction"),
                                notificationModel.toBundle(),
                                pressBundle,
                            )
                    }
                }
                notificationModel.title?.let {
                    // Title, subtitle and body are parsed as legacy HTML and passed through
                    // limitLength. A null field leaves the builder's value unset.
                    builder.contentTitle = NotificationBuilder.limitLength(Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY))
                }
                notificationModel.subTitle?.let {
                    builder.subText = NotificationBuilder.limitLength(Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY))
                }
                notificationModel.body?.let {
                    builder.contentText = NotificationBuilder.limitLength(Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY))
                }
                model.badgeIconType?.let { builder.badgeIconType = it }
                model.category?.let { builder.category = it }
                model.color?.let { builder.color = it }
                builder.colorized = model.colorized
                // colorizedSet is set to true every time, so the colorized value is applied even
                // when it is false.
                builder.colorizedSet = true
                val chronometerCountDown = model.chronometerCountDown
                if (builder.extras == null) {
                    builder.extras = Bundle()
                }
                builder.extras.putBoolean("android.chronometerCountDown", chronometerCountDown)
                model.group?.let { builder.groupKey = it }
                builder.groupAlertBehavior = model.groupAlertBehaviour
                builder.groupSummary = model.groupSummary
                model.inputHistory?.let { builder.remoteInputHistory = it }
                // The lights array holds ARGB color, on duration and off duration, at indexes 0, 1
                // and 2.
                model.lights?.let { lights ->
                    val argb = lights[0]
                    val onMs = lights[1]
                    val offMs = lights[2]
                    builder.notification.ledARGB = argb
                    builder.notification.ledOnMS = onMs
                    builder.notification.ledOffMS = offMs
                    // FLAG_SHOW_LIGHTS is bit 1, so show is used directly as the flag bit. The
                    // line clears the bit, then sets it only when both durations are nonzero. For
                    // example, on 300 and off 1000 set it, while on 300 and off 0 clear it.
                    val show = if (onMs != 0 && offMs != 0) 1 else 0
                    builder.notification.flags = (builder.notification.flags and Notification.FLAG_SHOW_LIGHTS.inv()) or show
                }
                builder.localOnly = model.localOnly
                model.number?.let { builder.number = it }
                // hasSound becomes true only when the sound string resolves to a URI. An
                // unresolved sound is logged and leaves the notification silent unless the
                // defaults include sound.
                if (model.sound != null) {
                    val soundUri = app.miraren.core.utility.f_2.E(model.sound)
                    if (soundUri != null) {
                        hasSound = true
                        builder.notification.sound = soundUri
                        // -1 is Notification.STREAM_DEFAULT, so playback follows the
                        // notification-usage audioAttributes set next.
                        builder.notification.audioStreamType = -1
                        builder.notification.audioAttributes =
                            AudioAttributes.Builder()
                                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                                .build()
                    } else {
                        Logger.w(
                            "NotificationManager",
                            "Unable to retrieve sound for notification, sound was specified as: " +
                                model.sound,
                        )
                    }
                }
                builder.notification.defaults = model.getDefaults(hasSound)
                if (builder.notification.defaults and Notification.DEFAULT_LIGHTS != 0) {
                    builder.notification.flags = builder.notification.flags or Notification.FLAG_SHOW_LIGHTS
                }
                builder.setFlag(Notification.FLAG_ONGOING_EVENT, model.ongoing)
                builder.setFlag(Notification.FLAG_ONLY_ALERT_ONCE, model.onlyAlertOnce)
                builder.priority = model.priority
                model.progress?.let {
                    // The progress fields a, b and c are copied to max, current value and
                    // indeterminate.
                    builder.progressMax = it.a
                    builder.progress = it.b
                    builder.progressIndeterminate = it.c
                }
                model.shortcutId?.let { builder.shortcutId = it }
                builder.showWhen = model.showTimestamp
                val smallIcon = model.smallIcon
                // A small icon from the model always wins, and its level is applied only when one
                // is given.
                if (smallIcon != null) {
                    val iconLevel = model.smallIconLevel
                    if (iconLevel != null) {
                        builder.notification.icon = smallIcon
                        builder.notification.iconLevel = iconLevel
                    } else {
                        builder.notification.icon = smallIcon
                    }
                } else {
                    // Falls back to the app icon, then its logo, then a system icon.
                    val context = app.miraren.core.utility.c_2.a_3
                    var icon: Int
                    if (context != null) {
                        try {
                            val applicationInfo: ApplicationInfo? = context.applicationInfo
                            if (applicationInfo != null) {
                                icon = applicationInfo.icon
                                if (icon == 0) {
                                    icon = applicationInfo.logo
                                    if (icon == 0) {
                                        icon = android.R.drawable.ic_dialog_info
                                    }
                                }
                            } else {
                                icon = android.R.drawable.ic_dialog_info
                            }
                        } catch (e: Exception) {
                            Logger.w(
                                "ResourceUtils",
                                "getFallbackSmallIconId -> falling back to system default icon",
                                e,
                            )
                            icon = android.R.drawable.ic_dialog_info
                        }
                    } else {
                        icon = android.R.drawable.ic_dialog_info
                    }
                    builder.notification.icon = icon
                }
                model.sortKey?.let { builder.sortKey = it }
                model.ticker?.let {
                    builder.notification.tickerText = NotificationBuilder.limitLength(it)
                }
                model.timeoutAfter?.let { builder.timeoutAfter = it }
                builder.usesChronometer = model.showChronometer
                val vibrationPattern = model.vibrationPattern
                // An empty vibration pattern leaves the builder's vibrate untouched instead of
                // setting an empty array.
                if (vibrationPattern.size > 0) {
                    builder.notification.vibrate = vibrationPattern
                }
                builder.visibility = model.visibility
                val timestamp = model.timestamp
                // Only timestamps of 0 or more are applied. -1 or any lower value keeps the
                // builder's own when.
                if (timestamp > -1L) {
                    builder.notification.`when` = timestamp
                }
                builder.setFlag(Notification.FLAG_AUTO_CANCEL, model.autoCancel)
                builder
            } finally {
                Trace.endSection()
            }
        }
        6 -> {
            // Looks up a stored notification by id through the Database reached via connection.y.
            // It returns the StoredNotification from DatabaseTask(id, 4), or null.
            val connection = target as app.miraren.core.database.h_2
            val id = payload as String?
            WorkDatabaseUtils.perform(
                (connection.y as app.miraren.core.database.d_2).y as Database,
                true,
                false,
                DatabaseTask(id, 4),
            ) as app.miraren.core.database.StoredNotification?
        }
        // Passes the style model and style to NotificationAndroidStyleModel.a and returns its
        // result unchanged.
        7 ->
            NotificationAndroidStyleModel.a(
                target as NotificationAndroidStyleModel?,
                payload as NotificationStyle?,
            )
        8 -> {
            // Kinds 8 to 12 share one shape and differ only in the payload type passed to
            // writer.a. Each writes through a UTF-8 writer buffered at 512 characters over an
            // in-memory stream and returns a ByteArray taken from that stream.
            val writer = target as h0_2
            val envelope = payload as U2_2?
            ByteArrayOutputStream().use { stream ->
                OutputStreamWriter(
                    stream,
                    Charsets.UTF_8,
                ).buffered(512).use { output ->
                    writer.a(envelope, output)
                    stream.toByteArray()
                }
            }
        }
        9 -> {
            val writer = target as h0_2
            val envelope = payload as N1_2?
            ByteArrayOutputStream().use { stream ->
                OutputStreamWriter(
                    stream,
                    Charsets.UTF_8,
                ).buffered(512).use { output ->
                    writer.a(envelope, output)
                    stream.toByteArray()
                }
            }
        }
        10 -> {
            val writer = target as h0_2
            val report = payload as io.sentry.clientreport.b?
            ByteArrayOutputStream().use { stream ->
                OutputStreamWriter(
                    stream,
                    Charsets.UTF_8,
                ).buffered(512).use { output ->
                    writer.a(report, output)
                    stream.toByteArray()
                }
            }
        }
        11 -> {
            val writer = target as h0_2
            val envelope = payload as p2_2?
            ByteArrayOutputStream().use { stream ->
                OutputStreamWriter(
                    stream,
                    Charsets.UTF_8,
                ).buffered(512).use { output ->
                    writer.a(envelope, output)
                    stream.toByteArray()
                }
            }
        }
        12 -> {
            val writer = target as h0_2
            val envelope = payload as l2_2?
            ByteArrayOutputStream().use { stream ->
                OutputStreamWriter(
                    stream,
                    Charsets.UTF_8,
                ).buffered(512).use { output ->
                    writer.a(envelope, output)
                    stream.toByteArray()
                }
            }
        }
        13 -> {
            // Passes scopes.x and the options to io.sentry.android.core.O_2.c and returns its
            // result.
            val scopes = target as M_2
            val options = payload as SentryAndroidOptions?
            io.sentry.android.core.O_2.c(scopes.x, options)
        }
        14 -> {
            // Passes the screenshot and the processor's logger, reached through processor.x, to
            // b.q and returns its result.
            val processor = target as ScreenshotEventProcessor
            val screenshot = payload as Bitmap?
            com.facebook.imagepipeline.nativecode.b.q(
                screenshot,
                processor.x.logger,
            )
        }
        15 -> {
            // Evicts one key from both the staging area and the disk cache, and returns null.
            val cache = target as ImageDiskCache
            val key = payload as CacheKey
            cache.stagingArea.remove(key)
            val diskCache = cache.storageCache as DiskStorageCache
            // Removals happen under the disk cache's lock, so storage and resourceIndex change
            // together for each id and no other locked disk operation sees only one of them
            // updated.
            synchronized(diskCache.lock) {
                try {
                    // A key can map to several URI strings, and each one is removed as its own
                    // entry id.
                    BridgeUtils.getUriStrings(key).forEach { entry ->
                        val id = entry as String
                        diskCache.storage.remove(id)
                        diskCache.resourceIndex.remove(id)
                    }
                } catch (e: IOException) {
                    diskCache.errorLogger.javaClass
                    e.message
                }
            }
            null
        }
        16 -> {
            // Applies a worker's outcome to the stored work state and returns whether the work
            // should be retried. retry starts as true, and each path that reaches a final state
            // sets it to false.
            val event = target as WorkerEvent
            val runParams = payload as WorkerRunParams
            val definition = runParams.definition
            val workId = runParams.workId
            val specStore = runParams.specStore
            var retry = true
            when (event) {
                is WorkerFinishedEvent -> {
                    val result = event.result
                    val state = specStore.getState(workId)
                    val progressStore = runParams.workDatabase.progressStore()
                    // For every finished event, the WorkIdQuery(workId, 6) operation runs on the
                    // progress store before the state is checked.
                    WorkDatabaseUtils.perform(
                        progressStore.database,
                        false,
                        true,
                        WorkIdQuery(workId, 6),
                    )
                    if (state != null) {
                        // The result is used only if the work is still RUNNING. A finished event
                        // for work in another state does not change its state through the result.
                        if (state == WorkState.RUNNING) {
                            val description = runParams.description
                            if (result is WorkerSuccessResult) {
                                WorkLogger.get().info(
                                    WorkLogTag.TAG,
                                    "Worker result SUCCESS for $description",
                                )
                                // A successful periodic worker is reset for its next period
                                // instead of being marked SUCCEEDED. Only one-off work records
                                // SUCCEEDED and stores its output.
                                if (definition.isPeriodic()) {
                                    runParams.resetPeriodic()
                                } else {
                                    specStore.setState(WorkState.SUCCEEDED, workId)
                                    val output = result.outputData
                                    WorkDatabaseUtils.perform(
                                        specStore.database,
                                        false,
                                        true,
                                        KeyedAction(7, output, workId),
                                    )
                                    // nowMs is read once, so every dependent released in this pass
                                    // gets the same last enqueue time.
                                    val nowMs = System.currentTimeMillis()
                                    val dependencyStore = runParams.dependencyStore
                                    @Suppress("UNCHECKED_CAST")
                                    val dependents =
                                        dependencyStore.getDependents(workId) as List<String>
                                    for (dependent in dependents) {
                                        // A dependent is enqueued only if it is BLOCKED and
                                        // WorkIdQuery(dependent, 2) returns true. For example, a
                                        // dependent that is already ENQUEUED, or one whose query
                                        // returns false, stays as it is.
                                        if (
                                            specStore.getState(dependent) ==
                                                WorkState.BLOCKED &&
                                            WorkDatabaseUtils.perform(
                                                dependencyStore.database,
                                                true,
                                                false,
                                                WorkIdQuery(dependent, 2),
                                            ) as Boolean
                                        ) {
                                            WorkLogger.get().info(
                                                WorkLogTag.TAG,
                                                "Setting status to enqueued for $dependent",
                                            )
                                            specStore.setState(WorkState.ENQUEUED, dependent)
                                            specStore.setLastEnqueueTime(nowMs, dependent)
                                        }
                                    }
                                }
                                retry = false
                            } else if (result is WorkerRetryResult) {
                                WorkLogger.get().info(
                                    WorkLogTag.TAG,
                                    "Worker result RETRY for $description",
                                )
                                // A RETRY result reschedules with -256 and leaves retry true.
                                runParams.reschedule(-256)
                            } else {
                                WorkLogger.get().info(
                                    WorkLogTag.TAG,
                                    "Worker result FAILURE for $description",
                                )
                                // A failure handles periodic and one-off work the same way success
                                // does: periodic work is reset, one-off work is marked failed.
                                if (definition.isPeriodic()) {
                                    runParams.resetPeriodic()
                                } else {
                                    runParams.markFailed(result)
                                }
                                retry = false
                            }
                        } else if (!state.isFinished) {
                            // Work that is neither RUNNING nor finished is rescheduled with -512
                            // and keeps retry true. Finished or missing work needs no further
                            // action.
                            runParams.reschedule(-512)
                        } else {
                            retry = false
                        }
                    } else {
                        retry = false
                    }
                }
                is WorkerFailedEvent -> {
                    // A failed event marks the work failed whatever its stored state is.
                    runParams.markFailed(event.result)
                    retry = false
                }
                is WorkerInterruptedEvent -> {
                    val stopReason = event.reason
                    // When the definition's interrupted value is exactly true, the work is
                    // rescheduled using the stop reason. A null value takes the else path.
                    if (definition.interrupted == true) {
                        WorkLogger.get().debug(
                            WorkLogTag.TAG,
                            "Worker ${definition.workerClassName} was interrupted. Backing off.",
                        )
                        runParams.reschedule(stopReason)
                    } else {
                        val state = specStore.getState(workId)
                        // Unfinished work goes back to ENQUEUED with its stop reason recorded and
                        // markScheduled(-1L). retry stays true on this path.
                        if (state != null && !state.isFinished) {
                            WorkLogger.get().debug(
                                WorkLogTag.TAG,
                                "Status for $workId is $state; not doing any work and " +
                                    "rescheduling for later execution",
                            )
                            specStore.setState(WorkState.ENQUEUED, workId)
                            specStore.setStopReason(stopReason, workId)
                            specStore.markScheduled(-1L, workId)
                        } else {
                            WorkLogger.get().debug(
                                WorkLogTag.TAG,
                                "Status for $workId is $state ; not doing any work",
                            )
                            retry = false
                        }
                    }
                }
                else -> throw CodedException(22)
            }
            retry
        }
        17 -> {
            // Loads the named animation asset through AssetLoader.
            val view = target as AnimationView
            val name = payload as String?
            if (view.cacheEnabled) {
                val context = view.context
                val cache = AssetLoader.cache
                AssetLoader.loadAsset(context, name, "asset_$name")
            } else {
                AssetLoader.loadAsset(view.context, name, null)
            }
        }
        18 -> {
            // Kinds 18 and 19 pass the stream and an optional cache key straight to AssetLoader.
            // The zip form is called with a null first argument.
            val input = target as InputStream?
            val cacheKey = payload as String?
            AssetLoader.loadStream(input, cacheKey)
        }
        19 -> {
            val zipStream = target as ZipInputStream?
            val cacheKey = payload as String?
            AssetLoader.loadZip(null, zipStream, cacheKey)
        }
        else -> {
            // Passes the host and source URI to ReactHostImpl.D and returns its result.
            val host = target as ReactHostImpl?
            val sourceUri = payload as String?
            ReactHostImpl.D(host, sourceUri)
        }
    }
}
