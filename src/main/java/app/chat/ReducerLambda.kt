/*
 * Packs many unrelated one-argument callbacks into one Function1 whose body is picked by an
 * integer tag, casting the captured arg0 and the invoke argument to whatever that branch expects.
 * Tags 0 to 5 are reducer steps that append events to an EventsBuilder, depending on whether an
 * action's result is a SuccessResult or a FailureResult. The other tags adapt UI and platform
 * callbacks: drag scrolling, pager targeting, link opening, header colors, camera events, queue
 * buffering, layer scaling, predicates and disposal handles. Callers must pair each tag with the
 * matching argument types, since a mismatch fails with a ClassCastException only when invoke runs.
 */
package app.chat

import android.content.ActivityNotFoundException
import android.content.Intent
import android.hardware.camera2.CaptureResult
import android.net.Uri
import androidx.compose.material3.internal.ParentSemanticsNode
import app.animation.AnimatedValue
import app.async.CompletionSignal
import app.buffer.PendingBuffer
import app.camera.ActiveCamera
import app.camera.ActiveCameraChanged
import app.camera.CameraController
import app.camera.CameraSessionHandle
import app.camera.FrameMetadata
import app.checks.ErrorLog
import app.compose.ExpandTransition
import app.compose.PopupDialog
import app.compose.SheetEntry
import app.compose.SheetKey
import app.compose.WindowRegistration
import app.conversation.model.BuyAction
import app.conversation.model.Conversation
import app.conversation.model.LinkAction
import app.conversation.model.LocationRequestAction
import app.conversation.model.MessageAction
import app.conversation.model.PostbackAction
import app.conversation.model.ReplyAction
import app.conversation.model.WebViewAction
import app.lorlavex.store.ConversationUpdated
import app.lorlavex.store.FailureResult
import app.lorlavex.store.SuccessResult
import app.conversationscreen.ConversationScreenCoordinator
import app.database.DatabaseConnection
import app.effects.DialogWindowHost
import app.effects.DisposeAction
import app.effects.PopupWindowHost
import app.events.EventSink
import app.filters.ValueFilter
import app.gestures.DragHandle
import app.graphics.LayerProperties
import app.graphics.LayerScope
import app.header.HeaderRendering
import app.icons.IconLoadFailed
import app.icons.IconLoadResult
import app.icons.IconLoaded
import app.io.ErrorTrackingSink
import app.lambdas.SharedLambda
import app.logging.Logger as LogSettings
import app.nodes.NodeUpdates
import app.miraren.core.database.d_2
import app.pager.PagerController
import app.persistence.DatabaseOpener
import app.queue.BufferedEmitter
import app.screens.ScreenHeaderToolbar
import app.scroll.DragScrollState
import app.scroll.ScrollItem
import app.semantics.SemanticsBlock
import app.state.IntStateHolder
import app.text.AnnotatedRange
import app.text.ClickableAnnotation
import app.text.LinkListener
import app.text.UrlAnnotation
import app.textlinks.EmailLink
import app.textlinks.LinkTarget
import app.textlinks.PhoneLink
import app.textlinks.PlainText
import app.textlinks.WebLink
import com.facebook.react.animated.NativeAnimatedModule
import com.facebook.react.bridge.ReadableArrayBuilder
import kotlin.math.abs
import kotlin.math.roundToInt
import zendesk.ui.android.conversation.textcell.TextCellView

/**
 * Single-argument lambda whose body is selected by [tag]; [arg0] is the captured value.
 */
internal class ReducerLambda(
    val tag: Int,
    val arg0: Any?,
) : Function1<Any?, Any?> {

    /**
     * Pager variant: it always uses tag 16 with the pager as arg0, and the dragHandle is accepted
     * but not stored.
     */
    constructor(pager: PagerController, dragHandle: DragHandle) : this(16, pager)

    /**
     * Side-effect branches return Unit, while the others return a computed Boolean, Float, String,
     * rendering, range or disposal handle; every cast is unchecked and depends on the tag.
     */
    override fun invoke(value: Any?): Any? {
        val unit = Unit
        return when (tag) {
            // Both SuccessResult and FailureResult add exactly one event, built by EventLambda
            // with tag 0 or 1; any other ChannelBase subtype throws NoWhenBranchMatchedException.
            0 -> {
                val action = arg0 as ConversationRemovedResult
                val builder = value as EventsBuilder
                val events = builder.events
                when (action.result) {
                    is SuccessResult -> events.add(EventLambda(action, 0).invoke())
                    is FailureResult -> events.add(EventLambda(action, 1).invoke())
                    else -> throw NoWhenBranchMatchedException()
                }
                unit
            }
            // Only a failed revocation produces an event; a success leaves the builder unchanged.
            1 -> {
                val action = arg0 as UserAccessRevoked
                val builder = value as EventsBuilder
                if (action.result is FailureResult) {
                    builder.events.add(SharedLambda(29, action).invoke())
                }
                unit
            }
            // On success the result value must be a Conversation, which is wrapped in
            // ConversationUpdated; a failure is turned into an event by ResultEventLambda with tag
            // 2.
            2 -> {
                val action = arg0 as ConversationUpdatedResult
                val builder = value as EventsBuilder
                val events = builder.events
                when (val result = action.result) {
                    is SuccessResult -> events.add(ConversationUpdated(result.value as Conversation))
                    is FailureResult -> events.add(ResultEventLambda(result, 2).invoke())
                    else -> throw NoWhenBranchMatchedException()
                }
                unit
            }
            // Refresh failures are dropped silently, and only a successful refresh republishes the
            // conversation.
            3 -> {
                val action = arg0 as RefreshConversationResult
                val builder = value as EventsBuilder
                val result = action.result
                if (result is SuccessResult) builder.events.add(ConversationUpdated(result.value as Conversation))
                unit
            }
            // Unconditionally appends one event built from the action by SharedLambda with tag 27.
            4 -> {
                val action = arg0 as OpenAttachmentFromFile
                val builder = value as EventsBuilder
                builder.events.add(SharedLambda(27, action).invoke())
                unit
            }
            // Same rule as tag 3: a success emits ConversationUpdated, and anything else adds
            // nothing.
            5 -> {
                val action = arg0 as StreamFlow
                val builder = value as EventsBuilder
                val result = action.result
                if (result is SuccessResult) builder.events.add(ConversationUpdated(result.value as Conversation))
                unit
            }
            6 -> {
                val allowedViewTypes = arg0 as HashSet<*>
                val writableArray = value as ReadableArrayBuilder
                NativeAnimatedModule.a(allowedViewTypes, writableArray)
            }
            // Copies the header state with the screen's primaryColor as background and
            // onPrimaryColor as title color, then builds a new HeaderRendering tied to a
            // ConversationScreenLambda for this screen.
            7 -> {
                val screen = arg0 as ConversationScreenCoordinator
                val rendering = value as HeaderRendering
                val builder = d_2(8)
                builder.y = rendering.onBackButtonClicked
                val state = rendering.state
                builder.Y_3 = state
                val colors = screen.screenState.colors
                builder.Y_3 = state.copy(backgroundColor = colors.primaryColor, titleColor = colors.onPrimaryColor)
                builder.y = ConversationScreenLambda(3, screen)
                HeaderRendering(builder)
            }
            8 -> {
                // Applies a drag delta to the scroll state and returns how much was consumed in
                // the caller's sign; the delta is negated on entry and the result negated again on
                // exit.
                val state = arg0 as DragScrollState
                var delta = -(value as Float)
                var consumed = 0f
                // A drag toward an edge that can no longer scroll consumes nothing, so 0 is
                // returned and pendingScroll is left untouched.
                if ((!(delta < 0f) || state.canScrollBackward()) && (!(delta > 0f) || state.canScrollForward())) {
                    // pendingScroll is expected to be drained by the previous drag; a leftover is
                    // reported but still added to.
                    if (!(abs(state.pendingScroll) <= 0.5f)) {
                        ErrorLog.report("entered drag with non-zero pending scroll")
                    }
                    state.dragStarted = true
                    state.pendingScroll += delta
                    // Movement of half a pixel or less stays pending instead of being applied, so
                    // tiny drags accumulate across calls.
                    if (abs(state.pendingScroll) > 0.5f) {
                        val pending = state.pendingScroll
                        val roundedAmount = Math.round(pending)
                        // The pending amount is rounded to whole pixels before the layout is
                        // offset; for example, -3.6 becomes -4.
                        val scrollItem = state.layoutInfoState.value.offsetBy(roundedAmount, !state.lookahead)
                        var targetItem: ScrollItem? = null
                        // targetItem stays null when the layout cannot be offset, or when an
                        // approach item exists but cannot move by the same amount; in that case a
                        // remeasure is forced instead.
                        if (scrollItem != null) {
                            val approachItem = state.approachItem
                            if (approachItem != null) {
                                val nextApproachItem = approachItem.offsetBy(roundedAmount, true)
                                if (nextApproachItem != null) {
                                    state.approachItem = nextApproachItem
                                    targetItem = scrollItem
                                }
                            } else {
                                targetItem = scrollItem
                            }
                        } else {
                            targetItem = scrollItem
                        }
                        if (targetItem != null) {
                            state.applyScrollItem(targetItem, state.lookahead, true)
                            state.remeasureTrigger.value = unit
                            // Reports the amount actually applied, measured as the drop in
                            // pendingScroll across the apply.
                            state.notifyScrolled(pending - state.pendingScroll, targetItem)
                        } else {
                            state.layoutNode?.forceRemeasure()
                            state.notifyScrolled(pending - state.pendingScroll, state.currentItem())
                        }
                    }
                    // Whatever could not be applied stays unconsumed.
                    if (!(abs(state.pendingScroll) <= 0.5f)) {
                        // Example: a value of 10 gives a delta of -10; if -4 is still pending
                        // afterwards, delta becomes -6 and 6 is returned as consumed.
                        delta -= state.pendingScroll
                        state.pendingScroll = 0f
                    }
                    consumed = delta
                }
                -consumed
            }
            9 -> {
                // Completes the captured signal with Unit and ignores the argument.
                val signal = arg0 as CompletionSignal
                signal.complete(unit)
                unit
            }
            10 -> {
                // Marks the camera session as closed by completing its closedSignal.
                val session = arg0 as CameraSessionHandle
                session.closedSignal.complete(unit)
                unit
            }
            11 -> {
                // Republishes the newly active camera as an ActiveCameraChanged event on the
                // controller's event sink.
                val controller = arg0 as CameraController
                val activeCamera = value as ActiveCamera
                val emitter = controller.events
                (emitter.sink as EventSink).emit(ActiveCameraChanged(activeCamera))
                unit
            }
            // Returns a disposal handle for the popup host instead of Unit, so the caller can use
            // it as cleanup.
            12 -> DisposeAction(0, arg0 as PopupWindowHost)
            // Same pattern for the dialog host, using DisposeAction kind 2.
            13 -> DisposeAction(2, arg0 as DialogWindowHost)
            14 -> {
                // A null filter accepts every value; otherwise the filter's verdict is returned.
                val oldCallback = arg0 as ValueFilter?
                if (oldCallback != null) oldCallback.accept(value) else true
            }
            15 -> {
                // Flags the sink as having seen an error, and the argument is ignored.
                val sink = arg0 as ErrorTrackingSink
                sink.hasErrors = true
                unit
            }
            16 -> {
                // Turns a drag distance into a target page round(delta / pageSize) pages from the
                // current one, clamped by coercePage; with a pageSize of 1000, a delta of 1600 and
                // current page 3, the offset is 2 and the target is 5 before clamping.
                val pager = arg0 as PagerController
                val delta = value as Float
                val position = pager.position
                // A zero page size yields an offset of 0, avoiding division by zero.
                val pageOffset = (if (position.pageSize() != 0) delta / position.pageSize() else 0f).roundToInt()
                val page = position.coercePage((position.currentPage.value as IntStateHolder).intValue() + pageOffset)
                position.targetPage.update(page)
                unit
            }
            17 -> {
                // Appends at the tail, so buffered values keep their arrival order.
                val buffer = arg0 as PendingBuffer
                (buffer.pending as ArrayDeque<Any?>).addLast(value)
                unit
            }
            18 -> {
                // Same tail append, for the emitter's pending queue.
                val emitter = arg0 as BufferedEmitter
                (emitter.pending as ArrayDeque<Any?>).addLast(value)
                unit
            }
            19 -> {
                // Returns the display text of the six known action types; any other MessageAction
                // yields an empty string.
                when (val action = value as MessageAction) {
                    is ReplyAction -> action.text
                    is BuyAction -> action.text
                    is LinkAction -> action.text
                    is PostbackAction -> action.text
                    is LocationRequestAction -> action.text
                    is WebViewAction -> action.text
                    else -> ""
                }
            }
            20 -> {
                val expectedValues = arg0 as Map<*, *>
                val frameMetadata = value as FrameMetadata
                // True only if, for every capture key, the frame's value is among the accepted
                // values listed for that key; an empty map matches every frame.
                expectedValues.all { entry ->
                    val key = entry.key as CaptureResult.Key<*>
                    (entry.value as List<*>).contains(frameMetadata.get(key))
                }
            }
            21 -> {
                // Maps a tapped link target to a URI: email gets mailto:, phone gets tel:, and
                // plain text produces no URI.
                val view = arg0 as TextCellView
                val linkTarget = value as LinkTarget
                val url: String? = if (linkTarget is PlainText) {
                    null
                } else {
                    when (linkTarget) {
                        is EmailLink -> "mailto:" + linkTarget.address
                        is PhoneLink -> "tel:" + linkTarget.number
                        is WebLink -> with(linkTarget.url) {
                            if (!startsWith("http://", true) && !startsWith("https://", true)) "http://" + this else this
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                }

                // Only link targets take the URI path; plain text goes to the else branch with the
                // cell's text.
                if (url != null) {
                    val handler = view.rendering.b
                    if (handler != null) {
                        handler.invoke(url)
                    } else {
                        // Without a handler, open the link with the system's default app.
                        val outcome = runCatching {
                            // FLAG_ACTIVITY_NEW_TASK is required when the view's context is not an
                            // Activity.
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            view.context.startActivity(intent)
                        }
                        // runCatching captures any failure from startActivity, including
                        // ActivityNotFoundException when no app handles the scheme, so it does not
                        // propagate out of the tap.
                        val error = outcome.exceptionOrNull()
                        if (error != null) {
                            if (error is ActivityNotFoundException) {
                                LogSettings.level
                            }
                            LogSettings.level
                        }
                    }
                } else {
                    view.rendering.a.invoke(TextCellView.textOf(view))
                }
                unit
            }
            22 -> {
                // Stores the newly opened connection on the opener.
                val opener = arg0 as DatabaseOpener
                val db = value as DatabaseConnection
                opener.connection = db
                unit
            }
            23 -> {
                val toolbar = arg0 as ScreenHeaderToolbar
                val result = value as IconLoadResult
                // A failed icon load leaves the toolbar untouched, and an unrecognized result type
                // throws.
                if (result != IconLoadFailed) {
                    if (result !is IconLoaded) throw NoWhenBranchMatchedException()
                    toolbar.`setBackButtonIcon$react_native_screens_release`(result.drawable)
                    // updateScheduled is checked first so a pending update is not scheduled twice.
                    if (!toolbar.updateScheduled) toolbar.scheduleUpdate()
                }
                unit
            }
            24 -> {
                val animatedValue = arg0 as AnimatedValue
                val scope = value as LayerScope
                val fraction = (animatedValue.currentValue() as Number).toFloat()
                val currentExtent = ExpandTransition.currentExtent(scope, fraction)
                val fullExtent = ExpandTransition.fullExtent(scope, fraction)
                // Scale is the current extent over the full extent, so 50 of 200 gives 0.25; a
                // full extent of 0 keeps the scale at 1 instead of dividing by zero.
                val scale = if (fullExtent == 0f) 1f else currentExtent / fullExtent
                val layer = scope as LayerProperties
                layer.setScale(scale)
                layer.setPivot(ExpandTransition.pivotOrigin)
                unit
            }
            25 -> {
                val dialog = arg0 as PopupDialog
                // Shows the dialog immediately and returns a DisposeAction bound to it as its
                // cleanup.
                dialog.show()
                DisposeAction(4, dialog)
            }
            26 -> {
                // Predicate that is true for the sheet entry whose key equals the captured key.
                val sheetKey = arg0 as SheetKey
                (value as SheetEntry).key == sheetKey
            }
            27 -> {
                val listener = arg0 as LinkListener
                var range = value as AnnotatedRange
                val annotation = range.item
                // Attaches the captured listener only to URL or clickable annotations that lack
                // one, keeping existing listeners and other items as they are; the URL case
                // returns the copied range straight from invoke.
                if (annotation is UrlAnnotation && annotation.linkInteractionListener == null) {
                    return range.copy(item = UrlAnnotation(annotation.url, annotation.styles, listener))
                }
                if (annotation is ClickableAnnotation && annotation.linkInteractionListener == null) {
                    range = range.copy(item = ClickableAnnotation(annotation.tag, annotation.styles, listener))
                }
                range
            }
            28 -> DisposeAction(5, arg0 as WindowRegistration)
            else -> {
                // Any tag not matched above, including 29, lands here, so arg0 must be a
                // SemanticsBlock and value a ParentSemanticsNode; semantics are invalidated after
                // the update and false is returned.
                val block = arg0 as SemanticsBlock
                val node = value as ParentSemanticsNode
                node.G0 = true
                node.F0.invoke(block)
                NodeUpdates.invalidateSemantics(node)
                false
            }
        }
    }
}
