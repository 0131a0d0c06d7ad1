/*
 * Bundles unrelated small operations behind one no-argument function, so a caller can pass any of
 * them around as a lambda. The integer given at construction picks a branch in invoke. That branch
 * casts owner and argument to the types it needs, so a mismatched pairing fails only when invoke
 * runs, not when the object is built. Branches cover camera stream and frame-rate checks, listener
 * dispatch, work-database transactions, session replay hooks, form and message callbacks, image
 * decoding, style building and link opening. Most branches yield Unit; the rest return a Boolean,
 * an fps range, package info, a record, a drawable or a style.
 */
package app.dispatch

import app.events.UserAction
import app.events.UserEvent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.ImageDecoder
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.net.Uri
import android.os.Build
import android.util.Range
import android.view.View
import androidx.camera.camera2.compat.quirk.AeFpsRangeLegacyQuirk
import androidx.work.impl.WorkDatabase
import camera.AvailabilityCallback
import camera.CameraAvailabilityCallback
import camera.CameraCharacteristicsWrapper
import camera.CameraEvent
import camera.CameraListener
import cells.ImageCellCallbacks
import app.messaging.ui.ImageCellState
import com.posthog.internal.replay.PostHogSessionReplayHandler
import compat.PackageFlags
import app.chat.LoadMoreMessagesResult
import app.chat.MessageReceived
import app.chat.ReducerLambda
import app.chat.SwitchTask
import defaults.FocusDefaults
import deferred.DeferredPrescaler
import drawing.WavyStrokeDrawingStrategy
import app.chat.send.EventHandler
import focus.FocusHost
import focus.FocusRequest
import form.view.ConversationFormView
import forms.FormCallback
import form.view.FormItemView
import image.DecoderListener
import image.DecodingSource
import image.ImageChecks
import image.ImageDecodeTask
import image.FrameDelayRewritingSource as ImageLoader
import image.ImageSourceWrapper
import io.Buffers
import java.util.ArrayList
import java.util.Arrays
import java.util.HashSet
import java.util.UUID
import kotlin.jvm.internal.Ref
import layout.LayoutResolver
import layout.LayoutScope
import links.LinkSpan
import links.LinkStyle
import links.UrlTarget
import listeners.ListenerRegistry
import mapping.MappedProvider
import metadata.CharacteristicsCompat
import app.conversation.model.FailedMessage
import rendering.OptionMessage
import platform.UriOpener
import provider.ProviderScope
import provider.ProviderState
import provider.ProviderValue
import ranges.RangeSpec
import records.ItemRecord
import records.ObservedValue
import relay.EventRelay
import rendering.EventSink
import rendering.MessagePage
import rendering.OptionItem
import replay.SessionReplayRecorder
import saving.StateRegistry
import saving.StateValues
import screenshot.ScreenshotCapturer
import messaging.MessagingRendering
import streaming.StreamStart
import streams.StreamUseCaseEntry
import styles.StyleBuilder
import styles.StyleHolder
import support.ContextAction
import support.ReplayLogger
import app.taskdispatch.TaskDispatcher
import text.StringHelper
import work.WorkCleanup
import work.WorkRunner
import zendesk.messaging.android.internal.conversationscreen.messagelog.MessageLogView

/**
 * Runs one of several small tasks, chosen by [taskId], on [owner] and [argument].
 */
class MultiTask(val taskId: Int, val owner: Any?, val argument: Any?) : () -> Any? {

    /**
     * Selects task 27, with the link as owner and the opener as argument; only these two are kept.
     */
    constructor(styleHolder: StyleHolder?, link: LinkSpan, opener: UriOpener) : this(27, link, opener)

    /**
     * The order is swapped: result is stored as owner and list as argument, which is how task 12
     * reads them.
     */
    constructor(list: List<*>, result: LoadMoreMessagesResult) : this(12, result, list)

    override fun invoke(): Any? {
        when (taskId) {
            0 -> {
                val checker = owner as StreamUseCaseChecker
                val entries = argument as List<*>
                val cameraMetadata = checker.cameraMetadata
                // Returns true only on API 33 or later, when the camera reports a non-empty set of
                // stream use cases and every entry's use-case id is in that set. An empty entries
                // list therefore yields true once the set is non-empty. Example: available {1, 4}
                // with entries 1 and 4 gives true; adding an entry with id 3 gives false.
                if (Build.VERSION.SDK_INT >= 33) {
                    val streamUseCases = (cameraMetadata as CameraCharacteristicsWrapper)
                        .get(CameraCharacteristics.SCALER_AVAILABLE_STREAM_USE_CASES) as LongArray?
                    if (streamUseCases != null && streamUseCases.isNotEmpty()) {
                        // Copying into a hash set makes each entry's membership test constant time
                        // instead of rescanning the array.
                        val supported = HashSet<Long>()
                        for (useCase in streamUseCases) {
                            supported.add(useCase)
                        }
                        for (entry in entries) {
                            if (!supported.contains((entry as StreamUseCaseEntry).useCase.id)) {
                                return false
                            }
                        }
                        return true
                    }
                }
                return false
            }

            1 -> {
                val registry = owner as ListenerRegistry
                val event = argument as StreamStart
                // Copy the callbacks under the lock and run them outside of it.
                val callbacks: List<Any?> = synchronized(registry) {
                    (registry.listeners[event.id] as Map<*, *>?)?.values?.toList() ?: emptyList()
                }
                // The loop runs over a snapshot, so callbacks that add or remove listeners for
                // this id during the loop do not change the current pass. An id with no listeners
                // runs nothing.
                for (callback in callbacks) {
                    (callback as Function1<Any?, Any?>).invoke(event)
                }
                return Unit
            }

            2 -> {
                val host = owner as FocusHost
                val scope = argument as LayoutScope
                // Rebuilds the outline from the shape using the current draw size and layout
                // direction, replacing whatever outline the host held before.
                host.outline = host.shape.createOutline(scope.drawScope.currentSize(), scope.layoutDirection, scope)
            }

            3 -> {
                val ref = owner as Ref.ObjectRef<Any?>
                // The result is passed back through the shared ref instead of being returned, so
                // the caller reads ref.element after invoke.
                ref.element = LayoutResolver.lookup(argument as FocusRequest, FocusDefaults.key)
            }

            4 -> {
                val runner = owner as WorkRunner
                val id = argument as UUID
                val database: WorkDatabase = runner.workDatabase
                // The work is built as task 9 of DispatchTask and runs inside one database
                // transaction through SwitchTask 23. Cleanup is scheduled only after
                // runInTransaction returns, and it is skipped if the transaction throws.
                val task = DispatchTask(9, runner, id)
                database.runInTransaction(SwitchTask(23, task))
                WorkCleanup.schedule(runner.configuration, runner.workDatabase, runner.schedulers)
            }

            5 -> {
                val tag = owner as String
                val runner = argument as WorkRunner
                val database: WorkDatabase = runner.workDatabase
                // Follows the same sequence as task 4, but the inner work is a TaskDispatcher for
                // this tag rather than for a single id.
                val task = TaskDispatcher(database, tag, runner, 1)
                database.runInTransaction(SwitchTask(23, task))
                WorkCleanup.schedule(runner.configuration, database, runner.schedulers)
            }

            6 -> {
                // Picks the range whose upper bound is 30 fps and whose lower bound is the lowest;
                // bounds of 1000 and above are divided by 1000 first.
                val characteristics = owner as CharacteristicsCompat
                val ranges = (characteristics as CameraCharacteristicsWrapper)
                    .get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES) as Array<Range<Int>>?
                argument as AeFpsRangeLegacyQuirk
                var best: Range<Int>? = null
                if (ranges != null && ranges.isNotEmpty()) {
                    // Example: ranges [15000,30000], [24,30] and [7,15] scale to [15,30], [24,30]
                    // and [7,15]. The last is skipped because its upper bound is not 30, and
                    // [15,30] beats [24,30] because 15 is lower. If no range has an upper bound of
                    // 30, the result is null.
                    for (candidate in ranges) {
                        var upper = candidate.upper
                        var lower = candidate.lower
                        // Each bound is scaled separately, so a mixed range such as [15,30000]
                        // becomes [15,30].
                        if (candidate.upper >= 1000) {
                            upper = candidate.upper / 1000
                        }
                        if (candidate.lower >= 1000) {
                            lower = candidate.lower / 1000
                        }
                        val scaled = Range(lower, upper)
                        val scaledUpper: Int? = scaled.upper
                        if (scaledUpper != null && scaledUpper == 30 && (best == null || scaled.lower < best.lower)) {
                            best = scaled
                        }
                    }
                }
                return best
            }

            7 -> {
                val recorder = owner as SessionReplayRecorder
                val config = argument as ReplayLogger
                try {
                    // A missing handler does nothing. A throwable from the handler is logged and
                    // swallowed, so the failure does not reach the caller of invoke.
                    val handler: PostHogSessionReplayHandler? = recorder.replayHandler
                    handler?.onSessionIdChanged()
                } catch (e: Throwable) {
                    MiscUtils.w("onSessionIdChanged listener failed: ", e, '.', config.logger)
                }
                return Unit
            }

            8 -> {
                val formView = owner as ConversationFormView
                val callback = argument as FormCallback
                val fieldViews = formView.fieldViews
                val validViews = ArrayList<Any?>()
                for (item in fieldViews) {
                    val fieldView = item as FormItemView
                    // Every field is validated, even after an earlier one has failed.
                    if (fieldView.validate(fieldView.rendering.response, false)) {
                        validViews.add(item)
                    }
                }
                // This holds only when every field passed; an empty form passes trivially and
                // fires the callback. Focus moves to the first field whether or not the callback
                // ran.
                if (validViews.containsAll(fieldViews)) {
                    callback.invoke()
                }
                // The first field takes the focus; an empty form has none to focus.
                fieldViews.firstOrNull()?.let { ConversationFormView.focusEditText(it) }
            }

            9 -> {
                val context = owner as Context
                val config = argument as ReplayLogger
                var packageInfo: Any? = null
                try {
                    // API 33 and later use the flags-object overload of getPackageInfo with flags
                    // from PackageFlags; earlier versions use the int overload with no flags. Any
                    // failure, such as an unknown package, is logged and null is returned.
                    packageInfo = if (Build.VERSION.SDK_INT >= 33) {
                        context.packageManager.getPackageInfo(context.packageName, PackageFlags.defaultFlags())
                    } else {
                        context.packageManager.getPackageInfo(context.packageName, 0)
                    }
                } catch (e: Throwable) {
                    MiscUtils.w("Error getting package info: ", e, '.', config.logger)
                }
                return packageInfo
            }

            10 -> {
                val sender = owner as MessagingRendering
                val callback = argument as Function1<Any?, Any?>
                // The message reaches the callback only while it has failed.
                if (sender.status is FailedMessage) {
                    callback.invoke(sender.message)
                }
                return Unit
            }

            11 -> {
                val message = owner as OptionMessage
                val received = argument as MessageReceived
                // Takes the label, entries and extras from the option message and the content from
                // the received message.
                return OptionItem(message.label, message.entries, received.message.content, message.extras)
            }

            12 -> {
                val messages = argument as List<*>
                val result = owner as LoadMoreMessagesResult
                return MessagePage(messages, result.result)
            }

            13 -> {
                val cellState = owner as ImageCellState
                val callbacks = argument as ImageCellCallbacks
                val localUri = cellState.localUri
                val uri = cellState.uri
                // Fires when either URI is set, and passes the one that is (the local one first).
                if ((localUri ?: uri) != null) {
                    val onClick = callbacks.rendering.onClick
                    // The expression re-reads the same two locals, so the URI passed is the one
                    // that was just tested. A null onClick skips the call.
                    onClick?.invoke((localUri ?: uri).toString())
                }
                return Unit
            }

            14 -> {
                val capturer = owner as ScreenshotCapturer
                val view = argument as View
                val scanState = capturer.scanState
                var result: Any? = null
                try {
                    // The shared scan state is reset before each detection, so counts, position
                    // and the found flag from an earlier view do not carry into this one. If
                    // detection throws, the reset has still happened and null is returned.
                    val counts = scanState.counts as IntArray
                    Arrays.fill(counts, 0, counts.size, 0)
                    scanState.position = 0
                    scanState.found = false
                    result = capturer.detect(view, scanState)
                } catch (e: Throwable) {
                    MiscUtils.w("Session Replay Compose view detection failed: ", e, '.', capturer.config.logger)
                }
                return result
            }

            15 -> {
                val changeCheck = owner as FormCallback
                val capturer = argument as ScreenshotCapturer
                // The check reports whether the screen changed; inverting it means true tells the
                // caller the screenshot may be kept.
                val changed = changeCheck.invoke() as Boolean
                val stable = !changed
                if (changed) {
                    capturer.config.logger.d("Session Replay screenshot discarded due to screen changes.")
                }
                return stable
            }

            16 -> {
                val task = owner as ImageDecodeTask
                val sampledFlag = argument as Ref.BooleanRef
                val decoderRef = Ref.ObjectRef<ImageDecoder?>()
                var source: DecodingSource = task.source
                // The leading bytes are compared at offset 0 against two known signatures. On a
                // match, the data is re-read through the ImageLoader wrapper, buffered, and given
                // a new source built with the task's context; otherwise the original source is
                // used.
                val data = source.source()
                if (data.rangeEquals(0L, ImageChecks.secondarySignature) || data.rangeEquals(0L, ImageChecks.primarySignature)) {
                    val buffered = Buffers.wrap(ImageLoader(source.source()))
                    val context = task.options.context
                    source = ImageSourceWrapper(buffered, ContextAction(context, 4), null)
                }
                try {
                    // Only DecoderListener receives decoderRef, so the finally block closes a
                    // decoder when the listener stored one. It then closes whichever source was
                    // used, whether decoding returned or threw.
                    return ImageDecoder.decodeDrawable(task.toDecoderSource(source), DecoderListener(decoderRef, task, sampledFlag))
                } finally {
                    val decoder = decoderRef.element
                    if (decoder != null) {
                        decoder.close()
                    }
                    source.close()
                }
            }

            17 -> {
                val logView = owner as MessageLogView
                val items = argument as List<*>
                // Scrolls to the last index, so an empty list passes -1. onClose is called after
                // the scroll.
                logView.scrollToEntry(items.size - 1, true)
                logView.rendering.onClose.invoke()
            }

            18 -> {
                (owner as ReducerLambda).invoke(argument as CameraEvent)
            }

            19 -> {
                (owner as CameraManager).unregisterAvailabilityCallback(argument as CameraAvailabilityCallback)
            }

            20 -> {
                val listener = owner as CameraListener
                val callback = argument as AvailabilityCallback
                // Performs the same unregistration as tasks 19 and 21, but takes the manager from
                // the listener.
                listener.cameraManager.unregisterAvailabilityCallback(callback)
            }

            21 -> {
                (owner as CameraManager).unregisterAvailabilityCallback(argument as AvailabilityCallback)
            }

            22 -> {
                val registry = owner as StateRegistry
                val values = argument as StateValues
                // Creates a record for the registry with an empty starting map and the given
                // values.
                return ItemRecord(registry, emptyMap(), values)
            }

            23 -> {
                val prescaler = owner as DeferredPrescaler
                val scope = argument as ProviderScope
                val value = prescaler.value as ProviderValue
                // The current RangeSpec is read from the host's observed state at invoke time, so
                // each call maps against the latest value.
                val mapped = MappedProvider((scope.host.state as ObservedValue).value as RangeSpec, value)
                return ProviderState(scope, value, mapped)
            }

            24 -> {
                (owner as EventSink).addEventHandler(argument as EventHandler)
            }

            25 -> {
                (owner as Function1<Any?, Any?>).invoke(argument as UserAction)
            }

            26 -> {
                val holder = owner as StyleHolder?
                var style = argument as LinkStyle
                // With no transforms, the holder's existing style is kept. Otherwise a builder
                // seeded with that style runs each transform in list order, and the builder's
                // result replaces holder.style. A null holder, or a null resulting style, returns
                // the argument style unchanged.
                if (holder != null) {
                    val transforms = holder.transforms
                    val updated: LinkStyle?
                    if (transforms.isEmpty()) {
                        updated = holder.style
                    } else {
                        val builder = StyleBuilder(holder.style)
                        val size = transforms.size
                        for (i in 0 until size) {
                            (transforms[i] as Function1<Any?, Any?>).invoke(builder)
                        }
                        updated = builder.style
                    }
                    holder.style = updated
                    if (updated != null) {
                        style = updated
                    }
                }
                return style
            }

            27 -> {
                val link = owner as LinkSpan
                val opener = argument as UriOpener
                val target = link.target
                if (target is UrlTarget) {
                    try {
                        val url = target.url
                        try {
                            // The URL is parsed and sent as a VIEW intent. If no activity handles
                            // it, the exception is rewrapped as IllegalArgumentException, which
                            // the outer catch drops, so invoke still returns Unit. Targets that
                            // are not UrlTarget do nothing.
                            opener.context.startActivity(Intent("android.intent.action.VIEW", Uri.parse(url)))
                        } catch (e: ActivityNotFoundException) {
                            throw IllegalArgumentException(StringHelper.concat('.', "Can't open ", url), e)
                        }
                    } catch (e: IllegalArgumentException) {
                        // A link that cannot be opened is ignored.
                    }
                }
                return Unit
            }

            28 -> {
                WavyStrokeDrawingStrategy.draw(owner as WavyStrokeDrawingStrategy, argument as Canvas)
            }

            else -> {
                // Any taskId not matched above, including negative ones, lands here. A null relay
                // callback means the event is dropped.
                val relay = owner as EventRelay
                val event = argument as UserEvent
                val callback = relay.callback
                callback?.invoke(event)
                return Unit
            }
        }
        // Branches that have no explicit return end here with Unit.
        return Unit
    }
}
