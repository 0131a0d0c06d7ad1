/*
 * Runs one of thirty suspend blocks chosen by an integer kind, casting the two captured values,
 * and for some kinds the receiver, to the types that block expects. invoke is the only entry
 * point: it dispatches on kind, and any value other than 0 to 28 falls through to the camera-id
 * producer block. The blocks cover conversation screen navigation and view model startup, scroll
 * event handling, analytics, camera configuration and availability flows, link clicks and image
 * loading. A kind paired with captured values of the wrong types fails at the first cast inside
 * its block.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.focus

import android.hardware.camera2.CameraManager
import android.os.Bundle
import android.util.Log
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.layout.ContentScale
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.analytics.ExtensionOpenedEvent
import app.analytics.SendActivityEvent
import app.blocks.CallbackCleanups
import app.blocks.ScreenBlocks
import app.camera.CameraController
import app.camera.FeatureCombination
import app.camera.devices.CameraDevices
import app.camera.features.FeatureQuery
import app.camera.graph.CameraGraphHost
import app.camera.graph.StreamFormats
import app.camera.log.CameraLog
import app.camera.pipe.AvailabilityCallbacks
import app.camera.pipe.AvailabilityListener
import app.camera.pipe.CameraAvailabilityMonitor
import app.camera.pipe.CameraIdSource
import app.camera.provider.CameraManagerHolder
import app.chat.activity.ActivityData
import app.chat.events.ConversationEvents
import app.chat.extension.ExtensionType
import app.chat.send.SendActivityData
import app.chat.list.ConversationListFragment
import app.chat.send.CollectorBlocks
import app.chat.send.ConversationFragment
import app.chat.send.ConversationViewModel
import app.chat.send.FragmentBlocks
import app.chat.send.LoadMoreMessages
import app.chat.send.StartTypingAction
import app.chat.send.StartTypingRequest
import app.chat.send.StopTypingAction
import app.chat.send.StopTypingRequest
import app.chat.send.TypingStart
import app.chat.send.StopTyping
import app.chat.send.ViewModelCollectors
import app.chat.send.ConversationActivity as ChatState
import app.chat.theme.MessagingThemes
import app.chat.visits.VisitedConversation
import app.chat.visits.VisitedConversations
import app.concurrent.DeferredUtils
import app.connectivity.NetworkAvailable
import app.connectivity.NetworkLost
import app.events.UrlOpened
import app.events.UserEvent
import app.geometry.VectorMath
import app.gestures.ScrollDefaults
import app.gestures.ScrollEventProcessor
import app.gestures.ScrollRequest
import app.gestures.ScrollScopeHolder
import app.gestures.ScrollSettler
import app.gestures.ScrollTarget
import app.image.size.PainterSizeResolver
import app.bridge4.BridgeAdapter
import app.kit.LorlaVexCore
import app.kit.StateAction
import app.kit.StateCollectors
import app.kit.StateMachine
import app.links.CloseScreen
import app.links.LinkAction
import app.links.LinkClick
import app.links.LinkViewModel
import app.links.OpenUrl
import app.time.TimeUtils
import coil.compose.AsyncImagePainter
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.size.Precision
import coil.size.Scale
import com.google.accompanist.drawablepainter.DrawablePainter
import conversation.extension.ConversationExtensionViewModel
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.Date
import java.util.UUID

/**
 * Suspend blocks that share one class: [kind] selects the block, [first] and [second] hold the
 * values it captured, and the block's receiver is passed to [invoke].
 */
class SuspendBlocks(private val kind: Int, private val first: Any?, private val second: Any?) {

    /**
     * Only kinds 3, 12 and 14 (CoroutineScope), 26 (ImageRequest) and 27 and above (ProducerScope)
     * use the receiver, and other kinds ignore it. The result is Unit, the value returned by a
     * collect or await, or a computed value such as a Boolean or a painter state.
     */
    suspend operator fun invoke(receiver: Any?): Any? =
        when (kind) {
            0 -> handleBlock0()
            1 -> handleBlock1()
            2 -> handleBlock2()
            3 -> handleBlock3(receiver as CoroutineScope)
            4 -> handleBlock4()
            5 -> handleBlock5()
            6 -> handleBlock6()
            7 -> handleBlock7()
            8 -> handleBlock8()
            9 -> handleBlock9()
            10 -> handleBlock10()
            11 -> handleBlock11()
            12 -> handleBlock12(receiver as CoroutineScope)
            13 -> handleBlock13()
            14 -> handleBlock14(receiver as CoroutineScope)
            15 -> handleBlock15()
            16 -> handleBlock16()
            17 -> handleBlock17()
            18 -> handleBlock18()
            19 -> handleBlock19()
            20 -> handleBlock20()
            21 -> handleBlock21()
            22 -> handleBlock22()
            23 -> handleBlock23()
            24 -> handleBlock24()
            25 -> handleBlock25()
            26 -> handleBlock26(receiver as ImageRequest)
            27 -> handleBlock27(receiver as ProducerScope<*>)
            28 -> handleBlock28(receiver as ProducerScope<*>)
            else -> handleBlock29(receiver as ProducerScope<*>)
        }

    /**
     * Emits the interaction held in second into the source held in first, and block 1 does the
     * same with its own captured pair.
     */
    private suspend fun handleBlock0(): Any? {
        (first as MutableInteractionSource).emit(second as Interaction)
        return Unit
    }

    private suspend fun handleBlock1(): Any? {
        (first as MutableInteractionSource).emit(second as Interaction)
        return Unit
    }

    /**
     * Handles leaving the conversation screen. If a back handler exists and accepts the
     * conversation entry, the fragment stack is popped and a conversation list is ensured.
     * Otherwise the event listeners are cleared and the host activity is finished.
     */
    private suspend fun handleBlock2(): Any? {
        val fragment = first as ConversationFragment
        val backHandler = fragment.backHandler
        if (backHandler != null && backHandler.onBack(fragment.conversationEntry)) {
            val navigator = fragment.messagingNavigator
            val fragmentManager = navigator.fragmentManager
            // With flags 0 the named entry stays on the stack, and only the entries above it are
            // removed.
            fragmentManager.popBackStack("ConversationFragment", 0)
            // If a list fragment is already registered under its tag, nothing new is added.
            if (fragmentManager.findFragmentByTag("ConversationListFragment") != null) {
                return Unit
            }
            val credentials = fragment.credentials
            val listFragment = ConversationListFragment()
            val args = Bundle()
            args.putString("ConversationListFragment.ARG_CREDENTIALS", credentials)
            listFragment.arguments = args
            navigator.navigateTo(listFragment, "ConversationListFragment")
            return Unit
        }
        // This is reached when there is no back handler or when it returned false.
        val viewModel = fragment.conversationViewModel
        if (viewModel != null) {
            ConversationEvents.clear(viewModel.eventListeners)
        }
        (second as FragmentActivity).finish()
        return Unit
    }

    /**
     * Launches the fragment's load block as a child of scope and stores its Job on the fragment
     * before joining it, so the theme step only runs after loading has finished.
     */
    private suspend fun handleBlock3(scope: CoroutineScope): Any? {
        val fragment = second as ConversationFragment
        val job = scope.launch { FragmentBlocks(fragment, 0).invoke(this) }
        fragment.loadJob = job
        job.join()
        // When no theme update is pending, the block ends after loading.
        if (!fragment.pendingThemeUpdate) {
            return Unit
        }
        val viewModel = fragment.conversationViewModel
        if (viewModel != null) {
            val theme = MessagingThemes.resolve(
                fragment.requireContext(),
                fragment.messagingSettings,
                fragment.userLightColors,
                fragment.userDarkColors
            )
            val screenState = viewModel.screenState
            // The state is written only when the resolved theme differs from the current one.
            if (screenState.value.messagingTheme != theme) {
                screenState.update { it.copy(messagingTheme = theme) }
            }
        }
        // A lifecycle below CREATED, such as a destroyed one, ends the block here.
        if (fragment.lifecycle.currentState < Lifecycle.State.CREATED) {
            return Unit
        }
        // repeatOnLifecycle suspends until the view lifecycle is destroyed. It restarts the screen
        // block each time the lifecycle reaches STARTED and cancels it when the lifecycle drops
        // below that state.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            ScreenBlocks(fragment, 1).invoke(this)
        }
        return Unit
    }

    /**
     * Waits for the conversation id, then starts two collectors, marks the conversation as the
     * most recently visited one, and sends a read activity followed by a stop-typing event.
     */
    private suspend fun handleBlock4(): Any? {
        val viewModel = first as ConversationViewModel
        val conversationId = viewModel.awaitConversationId()
        val chatState = viewModel.typingActivity
        val scope = chatState.scope
        // These launches run on the typing activity's scope rather than the caller's, so this
        // block does not wait for them. Kind 11 is the repository-state collector defined below.
        scope.launch { SuspendBlocks(11, chatState, conversationId).invoke(this) }
        scope.launch { ScreenBlocks(chatState, conversationId, 2).invoke(this) }
        val visit = VisitedConversation(conversationId)
        val recent = VisitedConversations.recent
        // Re-adding moves the conversation to the end of the set.
        recent.remove(visit)
        recent.add(visit)
        viewModel.handleEvent(TypingStart(ActivityData.CONVERSATION_READ, conversationId))
        viewModel.handleEvent(StopTyping(conversationId))
        return Unit
    }

    private suspend fun handleBlock5(): Any? {
        val viewModel = second as ConversationViewModel
        val cache = viewModel.conversationCache
        val conversationId = viewModel.awaitConversationId()
        // The cached date for this conversation is dropped once its id is known.
        cache.dates.remove(conversationId)
        return Unit
    }

    private suspend fun handleBlock6(): Any? {
        (first as ConversationViewModel).syncConversation(second as LoadMoreMessages)
        return Unit
    }

    private suspend fun handleBlock7(): Any? {
        val viewModel = second as ConversationViewModel
        val notifier = viewModel.conversationNotifier
        val conversationId = viewModel.awaitConversationId()
        // The conversation is reported together with the client id from the view model's settings.
        notifier.report(conversationId, viewModel.settings.clientId)
        return Unit
    }

    private suspend fun handleBlock8(): Any? {
        val viewModel = first as ConversationViewModel
        viewModel.analyticsProcessor.record(SendActivityEvent((second as SendActivityData).activityData))
        return Unit
    }

    /**
     * Sets the conversation id and registers the listener only when the observer is enabled.
     * Observer events are collected into collector kind 6 either way, and collect suspends for as
     * long as the flow keeps emitting.
     */
    private suspend fun handleBlock9(): Any? {
        val viewModel = second as ConversationViewModel
        val observer = viewModel.conversationObserver
        val conversationId = viewModel.awaitConversationId()
        if (observer.isEnabled()) {
            observer.conversationId = conversationId
            observer.lorlaVex.addEventListener(observer.listener)
        }
        observer.events.collect(ViewModelCollectors(viewModel, 6))
        return Unit
    }

    /**
     * Maps a typing request to the matching action on the chat state's channel, and any other type
     * in first throws NoWhenBranchMatchedException. send suspends while the channel cannot accept
     * the action.
     */
    private suspend fun handleBlock10(): Any? {
        val actions = (second as ChatState).actions
        when (val request = first) {
            is StartTypingRequest -> actions.send(StartTypingAction(request.conversationId))
            is StopTypingRequest -> actions.send(StopTypingAction(request.conversationId))
            else -> throw NoWhenBranchMatchedException()
        }
        return Unit
    }

    private suspend fun handleBlock11(): Any? {
        val chatState = first as ChatState
        // Collects repository state with collector kind 1, bound to the chat state and
        // conversation id. This is the collector that block 4 launches.
        return chatState.repository.state.collect(CollectorBlocks(1, chatState, second as String))
    }

    /**
     * Loops receiving scroll events until the scope stops being active, and receive suspends while
     * the channel is empty.
     */
    private suspend fun handleBlock12(scope: CoroutineScope): Any? {
        val processor = second as ScrollEventProcessor
        try {
            while (scope.coroutineContext.isActive) {
                val event = processor.events.receive()
                // Both distances are converted with the current density on every event, so a
                // density change takes effect from the next event.
                val threshold = with(processor.density) { ScrollDefaults.thresholdDistance.toPx() }
                val distance = with(processor.density) { ScrollDefaults.animationDistance.toPx() }
                processor.dispatch(processor.scrollDispatcher, event, threshold, distance)
            }
        } finally {
            // This runs on every exit, including cancellation and the exception thrown by receive
            // on a closed channel, so activeJob never keeps pointing at a finished loop.
            processor.activeJob = null
        }
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun handleBlock13(): Any? {
        val dispatcher = (first as ScrollScopeHolder).scrollDispatcher
        // The captured lambda runs through the dispatcher at user-input priority.
        dispatcher.scroll(MutatePriority.UserInput, second as suspend Any.() -> Unit)
        return Unit
    }

    /**
     * Starts a helper block alongside the wait for the first value on the channel, and that value
     * becomes the block's result.
     */
    private suspend fun handleBlock14(scope: CoroutineScope): Any? {
        val job = scope.launch { LaunchedBlocks(2).invoke(this) }
        try {
            return (second as ReceiveChannel<*>).receive()
        } finally {
            // The helper is cancelled whether receive returns, throws or is cancelled.
            job.cancel()
        }
    }

    private suspend fun handleBlock15(): Any? {
        val request = first as ScrollRequest
        // With reverseDirection the offset is scaled by -1 before scrolling, and otherwise by 1.
        val sign = if (request.reverseDirection) -1.0f else 1.0f
        val dispatcher = (second as ScrollTarget).scrollDispatcher
        dispatcher.performScroll(VectorMath.scale(request.offset, sign), false)
        return Unit
    }

    private suspend fun handleBlock16(): Any? {
        (first as Job).join()
        (second as ScrollSettler).settle()
        return Unit
    }

    /**
     * Records an extension-opened event whose launch type comes from saved state and defaults to
     * an empty string.
     */
    private suspend fun handleBlock17(): Any? {
        var extensionType = ""
        val viewModel = first as ConversationExtensionViewModel
        val tracker = viewModel.analyticsProcessor
        val launchType = viewModel.savedStateHandle
            .get<String>("ConversationExtensionBottomSheetFragment.ARG_CONVERSATION_EXTENSION_LAUNCH_TYPE") ?: ""
        val typeName = second as String
        try {
            // valueOf throws IllegalArgumentException for any name that matches no ExtensionType
            // constant.
            extensionType = ExtensionType.valueOf(typeName).value
        } catch (e: IllegalArgumentException) {
            // An unknown type is reported with an empty name.
        }
        tracker.record(ExtensionOpenedEvent(launchType, extensionType))
        return Unit
    }

    private suspend fun handleBlock18(): Any? {
        // A new, empty list is created on each run and handed to collector kind 3 together with
        // second.
        val collected = ArrayList<Any?>()
        val interactions = (first as MutableInteractionSource).interactions
        return interactions.collect(CollectorBlocks(3, collected, second))
    }

    private suspend fun handleBlock19(): Any? {
        val session = (first as CameraController).session
        // Applies the list of configs and suspends until the session's deferred completes,
        // returning its value.
        return session.applyConfigAsync(second as List<*>).await()
    }

    /**
     * Asks the camera's config checker whether the feature combination is supported. The block
     * returns true only for status 1, which the log line names SUPPORTED.
     */
    private suspend fun handleBlock20(): Any? {
        val graphHost = (first as FeatureQuery).graphHost as CameraGraphHost
        val combination = second as FeatureCombination
        val config = combination.config
        // The checker is read under the host lock, and check throws IllegalStateException if the
        // host has already closed.
        val checker = synchronized(graphHost.lock) {
            check(!graphHost.isClosed)
            (graphHost.cameraComponent.devices.get() as CameraDevices).configChecker
        }
        // checkNotNull throws IllegalStateException when the devices provide no checker.
        checkNotNull(checker)
        val support = checker.isSupported(config)
        val status = support.status
        // The stream descriptions are built only when debug logging is enabled, so that string
        // work is skipped otherwise.
        if (CameraLog.isLoggable(Log.DEBUG, "")) {
            val streams = combination.config.streams.map { stream ->
                stream.outputs.map { output ->
                    "size=" + output.size + ", format=" + StreamFormats.describe(output.format) +
                        ", dynamicRangeProfile" + output.dynamicRangeProfile
                }
            }
            Log.d(
                "",
                StringBuilder("")
                    .append(if (status == 1) "SUPPORTED" else if (status == 2) "UNSUPPORTED" else "UNKNOWN")
                    .append(" for sessionParameters = ").append(combination.config.sessionParameters)
                    .append(" and streams = ").append(streams).toString()
            )
        }
        return support.status == 1
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun handleBlock21(): Any? {
        // Invokes the captured factory to obtain a deferred, then passes it to
        // DeferredUtils.propagate together with the completable deferred held in second.
        val deferred = (first as suspend () -> Deferred<Any?>).invoke()
        DeferredUtils.propagate(deferred, second as CompletableDeferred<Any?>)
        return Unit
    }

    private suspend fun handleBlock22(): Any? {
        (first as StateMachine).process(second as StateAction)
        return Unit
    }

    private suspend fun handleBlock23(): Any? {
        val core = first as LorlaVexCore
        // Collects core state into a state collector bound to the state machine held in second.
        return core.state.collect(StateCollectors(second as StateMachine, 1))
    }

    private suspend fun handleBlock24(): Any? {
        val core = second as LorlaVexCore
        // Iterating the channel suspends between events and ends when the channel is closed. Both
        // network events refresh the connection, and any other event type throws.
        for (event in core.connectivityObserver.events) {
            when (event) {
                is NetworkAvailable -> core.refreshConnection()
                is NetworkLost -> core.refreshConnection()
                else -> throw NoWhenBranchMatchedException()
            }
        }
        return Unit
    }

    /**
     * Sends OpenUrl, then either closes the screen when no pages remain open or moves back to the
     * previous page. Finally it emits a user event with a random id and the current time.
     */
    private suspend fun handleBlock25(): Any? {
        val url = (second as LinkClick).url
        val viewModel = first as LinkViewModel
        val effects = viewModel.effects
        effects.send(OpenUrl(url))
        if (viewModel.stateHolder.state.value.openPages().isEmpty()) {
            effects.send(CloseScreen)
        } else {
            viewModel.onAction(LinkAction.SHOW_PREVIOUS)
        }
        val events = viewModel.conversationEvents
        val eventId = UUID.randomUUID().toString()
        val timestamp = TimeUtils.toEpochMillis(Date())
        events.emit(UserEvent(eventId, timestamp, UrlOpened(url)))
        return Unit
    }

    /**
     * Rebuilds the request with the painter as its target and fills in only the settings the
     * request left undefined, then executes it and maps the result to a painter state.
     */
    private suspend fun handleBlock26(request: ImageRequest): Any? {
        val painter = second as AsyncImagePainter
        val imageLoader = painter.imageLoader
        val builder = request.newBuilder().target(BridgeAdapter(9, painter))
        val defined = request.defined
        // A size resolver based on the painter is added only when the request has none of its own.
        if (defined.sizeResolver == null) {
            builder.size(PainterSizeResolver(11, painter))
        }
        if (defined.scale == null) {
            val contentScale = painter.contentScale
            // Fit and Inside keep the whole image within the bounds, so they map to Scale.FIT.
            // Every other content scale, for example Crop, maps to Scale.FILL.
            builder.scale(
                if (contentScale != ContentScale.Fit && contentScale != ContentScale.Inside) Scale.FILL else Scale.FIT
            )
        }
        // Any precision other than EXACT, including an undefined one, becomes INEXACT.
        if (defined.precision != Precision.EXACT) {
            builder.precision(Precision.INEXACT)
        }
        // execute suspends until loading ends. An error result keeps its fallback drawable, if
        // there is one, as the painter.
        return when (val result = imageLoader.execute(builder.build())) {
            is SuccessResult -> AsyncImagePainter.State.Success(DrawablePainter(result.drawable), result)
            is ErrorResult -> AsyncImagePainter.State.Error(result.drawable?.let { DrawablePainter(it) }, result)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Registers an availability listener on the camera thread executor, then keeps the producer
     * open until the flow is closed. At that point the manager and listener are passed to cleanup
     * kind 19.
     */
    private suspend fun handleBlock27(scope: ProducerScope<*>): Any? {
        val holder = second as CameraManagerHolder
        val listener = AvailabilityListener(scope)
        // The !! throws NullPointerException if the provider returns no manager.
        val manager = holder.cameraManagerProvider.get()!!
        val executor = holder.cameraThreads.lazyExecutor.value
        manager.registerAvailabilityCallback(executor, listener)
        scope.awaitClose(CallbackCleanups(19, manager, listener))
        return Unit
    }

    /**
     * Registers availability callbacks on the monitor's callback executor and suspends until the
     * flow is closed, when cleanup kind 20 runs with the monitor and callbacks.
     */
    private suspend fun handleBlock28(scope: ProducerScope<*>): Any? {
        val monitor = second as CameraAvailabilityMonitor
        val callbacks = AvailabilityCallbacks(scope, monitor)
        val manager = monitor.manager
        manager.registerAvailabilityCallback(monitor.threads.callbackExecutor, callbacks)
        scope.awaitClose(CallbackCleanups(20, monitor, callbacks))
        return Unit
    }

    /**
     * Callbacks are registered before the initial ids are emitted, so changes that occur after
     * registration also reach the flow. A null read emits no initial ids.
     */
    private suspend fun handleBlock29(scope: ProducerScope<*>): Any? {
        val source = second as CameraIdSource
        val callbacks = AvailabilityCallbacks(source, scope)
        val manager = source.cameraManager.get() as CameraManager
        manager.registerAvailabilityCallback(callbacks, source.cameraThreads.backgroundHandler())
        // Only the read of the cached ids is locked, and emission happens outside the lock.
        val cached = synchronized(source.lock) { source.cachedCameraIds }
        if (cached != null) {
            CameraIdSource.emitCameraIds(scope, cached)
        } else {
            val cameraIds = source.readCameraIds()
            if (cameraIds != null) {
                CameraIdSource.emitCameraIds(scope, cameraIds)
            }
        }
        // The producer stays open until the flow is closed, and then cleanup kind 21 receives the
        // manager and callbacks.
        scope.awaitClose(CallbackCleanups(21, manager, callbacks))
        return Unit
    }
}
