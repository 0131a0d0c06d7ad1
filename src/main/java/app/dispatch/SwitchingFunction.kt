/*
 * Runs many small callbacks through one Function1 class. SwitchingFunction stores a kind number
 * and two captured values, and its invoke passes them, together with the call's own argument, to
 * one entry of a shared lambda array. The entries bridge task completions, insert and update work
 * database rows through a DbConnection, emit events, draw, run focus searches, handle scroll
 * velocity, and rebuild chat, form, image and load-more renderings. Each entry casts its three
 * arguments to fixed types, so the kind must match the objects captured at construction, or the
 * call fails with a ClassCastException. The array holds no state of its own; any state lives in
 * the captured objects, such as shared BooleanRef and ObjectRef holders.
 */
@file:OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)

package app.dispatch

import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.core.view.f_2
import animation.ScrollAnimator
import animation.ScrollHolder
import builders.RenderingBuilder
import button.ButtonRendering
import app.chat.send.ChatState
import app.chat.send.ConversationScreenHandler
import checks.ConversationChecks
import compat.ResolveFlags
import conversation.ConversationInfo
import converters.WorkStateConverter
import dbdriver.DbConnection
import dbutil.SqlUtil
import drawing.Painter
import errors.BranchException
import events.Emitter
import events.Event
import events.Signal
import focus.FocusTarget
import focusevents.FocusEvent
import form.view.ConversationFormView
import formviews.FieldRendering
import form.view.FieldResponse
import formviews.FieldState
import formviews.FormButton
import form.view.FormContainerView
import formviews.FormView
import formviews.OptionsState
import formviews.SelectionHandler
import futures.ResultCompleter
import graphics.PaintLayer
import graphics.PaintParams
import graphics.PaintStyle
import holders.ValueHolder
import images.ImageRendering
import images.ImageState
import images.ScaleType
import input.FocusRequest
import app.chat.webview.ReplyType
import kotlin.jvm.internal.Ref
import layout.NodeDrawTarget
import loadbuilders.LoadMoreBuilder
import loadmore.LoadMoreRendering
import loadmore.LoadMoreState
import app.ui.LoadMoreStatus
import messagelist.MessageListView
import messages.Direction
import messages.FormRendering
import messages.MessageState
import registry.Listener
import registry.ListenerRegistry
import screens.ActivityEntry
import screens.ActivityState
import screens.InsetsNode
import screens.InsetsTarget
import scrolling.ArticleLoader
import scrolling.ArticlePager
import scrolling.ArticleResult
import scrolling.DragDelta
import scrolling.ScrollAdjuster
import scrolling.ScrollAxis
import scrolling.ScrollDefaults
import scrolling.ScrollMomentum
import scrolling.ScrollSettings
import tasks.CompletableTask
import tasks.ResultState
import tasks.TaskHandle
import tasks.TaskResult
import uiconfig.ImageConfig
import uiconfig.LoadMoreConfig
import uiconfig.TextEvent
import units.Speed
import app.action.ActionType as UriType
import app.source.LinkOpener
import workdb.Alarm
import workdb.AlarmDao
import workdb.Dependency
import workdb.DependencyDao
import workdb.Prerequisite
import workdb.PrerequisiteDao
import workdb.Progress
import workdb.ProgressDao
import workdb.WorkTag
import workdb.WorkTagDao
import workstate.WorkData
import workstate.WorkState
import java.util.concurrent.CancellationException

// Bodies of the lambdas that share [SwitchingFunction], indexed by its kind.
private val dispatchLambdaKinds =
    arrayOf<(Any?, Any?, Any?) -> Any?>(
        { first, second, p ->
            val continuation = first as ResultCompleter
            val task: TaskHandle = second as TaskResult
            // A null throwable means success, so the completed value is read from the task only on
            // that path; a cancellation cancels the completer, and any other error is handed over
            // as its exception.
            val error = p as Throwable?
            if (error != null) {
                if (error is CancellationException) continuation.setCancelled()
                else continuation.setException(error)
            } else {
                continuation.set(task.getCompleted())
            }
            Unit
        },
        { first, second, p ->
            val source = first as ResultState
            val destination = second as CompletableTask
            val error = p as Throwable?
            if (error != null) {
                // Mirrors one task's outcome onto another: cancellation cancels the destination
                // with the same cause, any other error completes it exceptionally, and success
                // copies the source's completed value.
                if (error is CancellationException) (destination as TaskHandle).cancel(error)
                else (destination as TaskResult).completeExceptionally(error)
            } else {
                (destination as TaskResult).complete(source.getCompleted())
            }
            Unit
        },
        { first, second, p ->
            val dao = first as DependencyDao
            val dependency = second as Dependency
            // The call's argument must be the open DbConnection; the same shape repeats for the
            // tag, prerequisite, progress and alarm entries, which differ only in DAO and row
            // type.
            dao.insertAdapter.insert(p as DbConnection, dependency)
            Unit
        },
        { first, second, p ->
            val dao = first as WorkTagDao
            val tag = second as WorkTag
            dao.insertAdapter.insert(p as DbConnection, tag)
            Unit
        },
        { first, second, p ->
            val dao = first as PrerequisiteDao
            val prerequisite = second as Prerequisite
            dao.insertAdapter.insert(p as DbConnection, prerequisite)
            Unit
        },
        { first, second, p ->
            val dao = first as ProgressDao
            val progress = second as Progress
            dao.insertAdapter.insert(p as DbConnection, progress)
            Unit
        },
        { first, second, p ->
            val state = first as WorkState
            val id = second as String
            val connection = p as DbConnection
            // Placeholder 1 takes the state converted to an int and placeholder 2 the id; the
            // statement is closed in finally even when binding or stepping throws, and the value
            // of SqlUtil.changes on the connection becomes the lambda's result.
            val statement = connection.prepare("UPDATE workspec SET state=? WHERE id=?")
            try {
                statement.bindLong(1, WorkStateConverter.stateToInt(state).toLong())
                statement.bindText(2, id)
                statement.step()
                SqlUtil.changes(connection)
            } finally {
                statement.close()
            }
        },
        { first, second, p ->
            val data = first as WorkData
            val id = second as String
            val statement = (p as DbConnection).prepare("UPDATE workspec SET output=? WHERE id=?")
            try {
                WorkData.EMPTY
                // The output column receives the serialized bytes of the data; unlike the state
                // update, this entry returns Unit.
                statement.bindBlob(1, WorkData.toByteArrayInternalV1(data))
                statement.bindText(2, id)
                statement.step()
            } finally {
                statement.close()
            }
            Unit
        },
        { first, second, p ->
            val dao = first as AlarmDao
            val alarm = second as Alarm
            dao.insertAdapter.insert(p as DbConnection, alarm)
            Unit
        },
        { first, second, _ ->
            val listeners = first as ListenerRegistry
            val listener = second as Listener
            // Removes the listener captured when the function was built from the registry it was
            // paired with.
            listeners.registry.remove(listener)
            Unit
        },
        { first, second, _ ->
            val emitter = first as Emitter
            val event = second as Event
            emitter.emit(event)
            Unit
        },
        { first, second, p ->
            val path = first as PaintParams
            val style = second as PaintStyle
            val scope = p as NodeDrawTarget
            scope.prepare()
            // prepare runs on the draw target before painting; the next entry differs only in
            // taking its params from a layer.
            Painter.draw(scope, path, style, 0.0f, null, 60)
            Unit
        },
        { first, second, p ->
            val layer = first as PaintLayer
            val style = second as PaintStyle
            val scope = p as NodeDrawTarget
            scope.prepare()
            Painter.draw(scope, layer.params, style, 0.0f, null, 60)
            Unit
        },
        { first, second, p ->
            val request = first as FocusRequest
            val handled = second as Ref.BooleanRef
            // accepts is called on every target, even after an earlier target accepted, and the
            // shared flag only ever turns from false to true; if A rejects and B accepts, the call
            // for A returns true and the call for B returns false, and so does every later call,
            // whatever later targets answer.
            val accepted = (p as FocusTarget).accepts(request)
            handled.element = handled.element || accepted
            !handled.element
        },
        { first, second, p ->
            val event = first as FocusEvent
            val handled = second as Ref.BooleanRef
            // Same accumulation as the focus request entry, but each target is asked about a focus
            // event.
            val accepted = (p as FocusTarget).acceptsEvent(event)
            handled.element = handled.element || accepted
            !handled.element
        },
        { first, second, _ ->
            val emitter = first as Emitter
            val signal = second as Signal
            emitter.emit(signal)
            Unit
        },
        { first, second, _ ->
            val handler = first as ConversationScreenHandler
            val state = second as ChatState
            val intents = handler.attachmentIntents
            // The camera flag is true when the device reports any camera feature.
            val camera = intents.context.packageManager.run {
                hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
            }
            val noApp = with(intents.context.packageManager) {
                // From API 33 the query takes a flags object from ResolveFlags.create(); older
                // levels pass plain int flags of 0; noApp is true when no activity resolves the
                // gallery intent.
                if (Build.VERSION.SDK_INT >= 33) queryIntentActivities(intents.galleryIntent(), ResolveFlags.create()).isEmpty()
                else queryIntentActivities(intents.galleryIntent(), 0).isEmpty()
            }
            // Arguments are matched by position, so moving or adding one shifts every later field;
            // the gallery flag is passed as !noApp, the camera flag follows it, and the loader
            // flag comes from the messaging settings.
            ChatState.copyDefault(
                state, null, null, null, null, null, false, null, !noApp, camera, null,
                null, null, false, null, false, false, handler.messagingSettings.loaderEnabled, null, null, false, null, null, null,
                false, null, false, null, 268303615,
            )
        },
        { first, second, _ ->
            val loader = first as ArticleLoader
            val result = second as ArticleResult
            // Drops the finished result from the loader's pending requests.
            loader.requests.remove(result)
            Unit
        },
        { first, second, p ->
            val holder = first as ScrollHolder
            val pager = second as ArticlePager
            val velocity = Speed.scale((p as DragDelta).velocity, 1.0f)
            // The vertical axis reads the low 32 bits and any other axis the high 32 bits; for a
            // packed value of (a shl 32) or b, Vertical yields the float with bits b and
            // Horizontal the one with bits a.
            val axis = pager.axis
            ScrollDefaults.config
            // The velocity packs two floats; take the bits of the main axis.
            val mainAxisDragVelocity =
                Float.fromBits((if (axis == ScrollAxis.Vertical) velocity and 0xffffffffL else velocity shr 32).toInt())
            val controller = holder.controller
            // The controller's animator is cast to ScrollAnimator, so a controller holding another
            // animator type throws here.
            ScrollAnimator.apply(controller.animator as ScrollAnimator, controller.scaleVelocity(mainAxisDragVelocity))
            Unit
        },
        { first, second, p ->
            val adjuster = first as ScrollAdjuster
            val settings = second as ScrollSettings
            val delta = p as DragDelta
            // A reversed delta flips the sign; Horizontal reads velocity component 1 and any other
            // axis component 2, then the scaled value goes to adjust with a first argument of 1.
            val sign = if (delta.reversed) -1.0f else 1.0f
            val velocity = delta.velocity
            adjuster.adjust(
                1,
                Speed.scale(
                    if (settings.axis == ScrollAxis.Horizontal) Speed.component(1, velocity) else Speed.component(2, velocity),
                    sign,
                ),
            )
            Unit
        },
        { first, second, p ->
            val momentum = first as ScrollMomentum
            @Suppress("UNCHECKED_CAST")
            val onDelta = second as (Float) -> Any?
            p as Long
            // The pending delta is cleared before the callback runs, so anything added to it
            // during the callback is kept for the next call; the Long argument is only
            // type-checked.
            val delta = momentum.pendingDelta
            momentum.pendingDelta = 0f
            onDelta.invoke(delta)
            Unit
        },
        { first, second, p ->
            @Suppress("UNCHECKED_CAST")
            val current = first as Ref.ObjectRef<InsetsNode?>
            val target = second as InsetsTarget
            val node = p as InsetsNode
            // && binds tighter than ||, so the node passes if it is neither the current node nor
            // excluded; if it fails that test, it still passes when its screen is INACTIVE, and
            // that cast throws for a node that is not an ActivityEntry.
            node !== current.element && !target.excluded.contains(node) ||
                (node as ActivityEntry).screen.activityState == ActivityState.INACTIVE
        },
        { first, second, _ ->
            val view = first as FormView
            val text = second as String
            // Both colors come from the same call, passed in MessageState in the order outbound
            // then inbound.
            val messageIn = view.theme.colors().messageColor()
            val messageOut = view.theme.colors().messageColor()
            Direction.INBOUND
            FormRendering(MessageState(text, messageOut, messageIn, 36))
        },
        { first, second, p ->
            val response = first as FieldResponse
            val container = second as FormContainerView
            val rendering = p as FieldRendering
            // The builder is first seeded with the old state, then overwritten with a FieldState
            // whose id comes from the container's form config, not from the response.
            val builder = RenderingBuilder(6)
            builder.state = rendering.state
            val title = response.title
            val answer = response.response
            val fieldId = container.form.config.fieldId
            builder.state = FieldState(title, fieldId, answer)
            FieldRendering(builder)
        },
        { first, second, p ->
            val view = first as ConversationFormView
            val button = second as FormButton
            val builder = (p as ButtonRendering).toBuilder()
            // The click handler is another switching object, built with kind 8 and capturing the
            // view and the button.
            builder.onClick = SwitchingCallback(8, view, button)
            ButtonRendering(builder)
        },
        { first, second, p ->
            val handler = first as SelectionHandler
            val options = second as OptionsState
            @Suppress("UNCHECKED_CAST")
            val selectOptions = p as List<Nothing>
            // The handler sees the selection before the options state's own onSelected callback,
            // and both receive the same list.
            handler.invoke(selectOptions)
            options.onSelected.invoke(selectOptions)
            Unit
        },
        { first, second, p ->
            val link = first as String
            val config = second as ImageConfig
            val rendering = p as ImageRendering
            val builder = f_2(25)
            val state = rendering.state
            builder.y = state
            // The new image state copies the old one, swapping in the parsed link and the config's
            // tint color.
            val uri = Uri.parse(link)
            val tintColor = config.tintColor
            ScaleType.NONE
            builder.y = ImageState.copyWith(state, uri, tintColor)
            ImageRendering(builder)
        },
        { first, second, _ ->
            @Suppress("UNCHECKED_CAST")
            val onText = first as (Any?) -> Any?
            val event = second as TextEvent
            // Only the event's text is forwarded; the rest of the event is dropped.
            onText(event.text)
            Unit
        },
        { first, second, p ->
            val opener = first as LinkOpener
            val info = second as ConversationInfo
            val uri = p as String
            val type = UriType.FILE
            // The link is always opened as a FILE action, with a locality flag from
            // ConversationChecks and the current id value.
            val isLocal = ConversationChecks.isLocal(info)
            ValueHolder.instance
            val evidenceId = info.idState.value
            opener.openUri(uri, type, isLocal, ReplyType.f(evidenceId))
            Unit
        },
        { first, second, p ->
            val view = first as MessageListView
            val config = second as LoadMoreConfig
            val rendering = p as LoadMoreRendering
            val builder = LoadMoreBuilder(14)
            val state = rendering.state
            builder.state = state
            builder.onRetry = SwitchingHandler(21, view)
            // The mapping follows the declaration order of the status enum, so reordering its
            // constants changes the result; any ordinal above 2 throws BranchException(22).
            val status = when (config.status.ordinal) {
                0 -> LoadMoreStatus.LOADING
                1 -> LoadMoreStatus.FAILED
                2 -> LoadMoreStatus.NONE
                else -> throw BranchException(22)
            }
            // The rebuilt state keeps the start and end indices of the old one, passes null first,
            // and carries the mapped status.
            builder.state = LoadMoreState(null, state.startIndex, state.endIndex, status)
            LoadMoreRendering(builder)
        },
    )

/**
 * Binds a kind to two values captured at construction; each invoke adds the caller's argument as
 * the third input, so one class serves every entry in the array.
 */
class SwitchingFunction(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : Function1<Any?, Any?> {
    override fun invoke(p: Any?): Any? {
        // Kinds without an entry of their own run the last one.
        val index = if (kind in 0 until dispatchLambdaKinds.lastIndex) kind else dispatchLambdaKinds.lastIndex
        // The array has 30 entries, so kinds 0 to 28 run their own entry, while kind 29, a
        // negative kind such as -1, or a kind of 30 or more all run entry 29.
        return dispatchLambdaKinds[index](first, second, p)
    }
}
