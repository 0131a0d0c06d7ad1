/*
 * Wraps thirteen small bodies behind one two-argument function object, chosen by caseId: cases 0
 * to 11 plus a fallback for every other value. Each body casts the two captured values first and
 * second, and the two call arguments, to the types its case expects. Callers must pair the caseId
 * with matching captures, or the cast fails with a ClassCastException when invoke runs. The bodies
 * cover composable wrappers, sending conversation forms, lazy-list item content and measuring,
 * scroll deltas, toolbar menu clicks and releasing remembered slots.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.misavio.ui

import android.view.MenuItem
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.w_2
import app.bridge.CoroutineStep
import app.chat.send.ConversationScreenHandler
import app.chat.send.ConversationViewModel
import app.chat.send.SendFormResponse
import app.chat.model.FormMessageContainer
import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.UIManagerHelper
import com.facebook.react.uimanager.events.EventDispatcher
import com.microblink.blinkid.ux.UiSettings
import com.microblink.blinkid.ux.activity.MisaVioScanActivity
import com.microblink.blinkid.ux.theme.a
import composable.ComposableContent
import effects.LifecycleEffects
import emitter.ScreenEventEmitter
import events.ScreenEvent
import forms.DisplayedField
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import lambdas.CallbackFunction
import layout.SubcomposeScope
import lazylayout.CachedItemContent
import lazylayout.ItemContentFactories
import lazylayout.ItemContentFactory
import lazylayout.ItemContentScope
import lazylayout.ItemProvider
import lazylayout.LazyMeasurePolicy
import lazylayout.LazyMeasureScopeImpl
import lists.ValueList
import menu.MenuEventView
import node.OwnerNode
import platform.ComposableRenderer
import platform.CompositionLocalsProvider
import runtime.Composer
import runtime.ComposerCompanion
import runtime.ComposerImpl
import runtime.NodeLifecycleCallback
import runtime.ObserverHolder
import runtime.ReusableObserver
import runtime.RuntimeHelpers
import runtime.ScopeHandle
import screens.ToolbarHost
import screens.ToolbarMenuController
import scroll.ScrollScopeHolder
import scroll.ScrollableScope
import slots.SlotEditor
import state.ContentModel
import tracking.RememberTracker
import unit.ConstraintsBox

/**
 * One instance holds exactly one case; the secondary constructors only reorder arguments into
 * caseId, first and second.
 */
class UiActionFunction(
    @JvmField val caseId: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : Function2<Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // caseId selects which captured lambda body runs
        when (this.caseId) {
            0 -> {
                // The arguments are passed straight through, and its result is returned unchanged.
                return a(first as UiSettings, second as (Composer, Int) -> Unit, p1 as Composer, p2 as Int)
            }
            1 -> {
                // A null conversation id makes this case a no-op, so no coroutine is launched.
                val conversationId = first as String?
                val screenHandler = second as ConversationScreenHandler
                val displayedField = p1 as DisplayedField
                val formId = p2 as String
                if (conversationId != null) {
                    val viewModel = screenHandler.conversationScreenViewModel
                    // The coroutine runs in the view model's scope, so it is tied to that view
                    // model's lifetime rather than the caller's.
                    viewModel.viewModelScope.launch(
                        block = CoroutineStep(
                            viewModel, displayedField, conversationId, formId, null, 6,
                        ),
                    )
                }
                return Unit
            }
            2 -> {
                val conversationId = first as String?
                val viewModel = second as ConversationViewModel
                // The list is cast without checking its element types, so it is forwarded as
                // given.
                val fields = p1 as List<Any>
                val formMessageContainer = p2 as FormMessageContainer
                if (conversationId != null) {
                    viewModel.handleEvent(SendFormResponse(fields, formMessageContainer, conversationId))
                }
                return Unit
            }
            3 -> {
                val factory = first as ItemContentFactory
                val itemContent = second as CachedItemContent
                val composer = p1 as Composer
                val flags = p2 as Int
                // If the low two flag bits equal 2, changed is false. Flags 2 give changed=false
                // and force=0, and flags 3 give changed=true and force=1. Both go to
                // shouldExecute, which picks running or skipToGroupEnd.
                val changed = (flags and 3) != 2
                val force = flags and 1
                val composerImpl = composer as ComposerImpl
                if (composerImpl.shouldExecute(changed, force)) {
                    val itemProvider = factory.itemProvider.invoke() as ItemProvider
                    // The cached index is tried first so the usual case needs no key search.
                    var index = itemContent.lastKnownIndex
                    val key = itemContent.key
                    // the cached index is stale when the item moved, so look it up by key
                    if (index >= itemProvider.itemCount() || !itemProvider.getKey(index).equals(key)) {
                        // A result of -1 means the key is no longer in the provider.
                        index = itemProvider.getIndex(key)
                        if (index != -1) {
                            // The cache is only overwritten with a found index, so a missing key
                            // leaves the old value in place.
                            itemContent.lastKnownIndex = index
                        }
                    }
                    if (index != -1) {
                        // Present and missing items open replace groups with different keys, so
                        // the composer never mixes the two group shapes.
                        composerImpl.startReplaceGroup(-1664741271)
                        ItemContentFactories.skippableItem(
                            itemProvider, factory.saveableStateHolder, index, itemContent.key, composer, 0,
                        )
                        composerImpl.endReplaceGroup()
                    } else {
                        // An empty group is still opened and closed so the group structure stays
                        // balanced when the item has vanished.
                        composerImpl.startReplaceGroup(-1664505826)
                        composerImpl.endReplaceGroup()
                    }
                    val contentChanged = composerImpl.changed(itemContent)
                    var effect = composerImpl.rememberedValue()
                    // The callback is rebuilt when itemContent changed or nothing was remembered
                    // yet; otherwise the remembered one is reused.
                    if (contentChanged || effect === ComposerCompanion.Empty) {
                        effect = CallbackFunction(12, itemContent)
                        composerImpl.updateRememberedValue(effect)
                    }
                    // The effect is keyed on the item key, so a new key disposes the old effect
                    // and starts a new one.
                    RuntimeHelpers.disposableEffect(key, effect as (Any?) -> Any?, composer)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
            4 -> {
                val factory = first as ItemContentFactory
                val measurePolicy = second as LazyMeasurePolicy
                val measureScope = p1 as SubcomposeScope
                val constraints = p2 as ConstraintsBox
                // The factory and subcompose scope are wrapped together into one measure scope,
                // and the constraints are unboxed to their raw value.
                return measurePolicy.measure(LazyMeasureScopeImpl(factory, measureScope), constraints.value)
            }
            5 -> {
                val content = first as ComposableContent
                val scope = second as ItemContentScope
                val composer = p1 as Composer
                val flags = p2 as Int
                val changed = (flags and 3) != 2
                val force = flags and 1
                val composerImpl = composer as ComposerImpl
                if (composerImpl.shouldExecute(changed, force)) {
                    // The content gets 0 as its changed flags.
                    content.invoke(scope, composer, Integer.valueOf(0))
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
            6 -> {
                val previousValue = first as Ref.FloatRef
                val holder = second as ScrollScopeHolder
                val currentValue = p1 as Float
                // previousValue holds how much has already been applied, so only the difference is
                // sent to scrollBy.
                val delta = currentValue - previousValue.element
                val consumed = (holder.scrollScope as ScrollableScope).scrollBy(delta)
                // Only the consumed amount is added, so any unconsumed part is offered again on
                // the next call. For example, with previous 0, current 10 and 6 consumed, previous
                // becomes 6, and a next current of 15 gives a delta of 9.
                previousValue.element += consumed
                return Unit
            }
            7 -> {
                val menuController = first as ToolbarMenuController
                val toolbarHost = second as ToolbarHost
                val id = p1 as String
                val menuItem = p2 as MenuItem
                // Checkable items only change the selection on the toolbar; all other items send
                // an event to JS.
                if (menuItem.isCheckable) {
                    menuController.selectMenuItem(toolbarHost.toolbar, id, null)
                } else {
                    val eventSource = menuController.menuEventSource
                    // Without an event source the click is dropped silently.
                    if (eventSource != null) {
                        val eventEmitter: ScreenEventEmitter =
                            (eventSource as MenuEventView).`getEventEmitter$react_native_screens_release`()
                        (eventEmitter.eventDispatcher as EventDispatcher).dispatchEvent(
                            ScreenEvent(
                                id,
                                UIManagerHelper.getSurfaceId(eventEmitter.reactContext as ReactContext),
                                eventEmitter.viewTag,
                                2,
                            ),
                        )
                    }
                }
                return Unit
            }
            8 -> {
                val renderer = first as ComposableRenderer
                val model = second as ContentModel
                val composer = p1 as Composer
                // updateChangedFlags(1) is passed as the changed mask; the model itself is passed
                // unchanged.
                renderer.render(model, composer, RuntimeHelpers.updateChangedFlags(1))
                return Unit
            }
            9 -> {
                val owner = first as OwnerNode
                val content = second as (Composer, Int) -> Unit
                val composer = p1 as Composer
                CompositionLocalsProvider.provide(owner, content, composer, RuntimeHelpers.updateChangedFlags(1))
                return Unit
            }
            10 -> {
                val tracker = first as RememberTracker
                val slots = second as SlotEditor
                val slotIndex = p1 as Int
                // The order of checks decides overlaps. A NodeLifecycleCallback is always queued
                // first, and a ReusableObserver is skipped before the ObserverHolder check. Any
                // other value is left untouched.
                if (p2 is NodeLifecycleCallback) {
                    (tracker.releases as ValueList).add(p2)
                } else if (p2 !is ReusableObserver) {
                    if (p2 is ObserverHolder) {
                        // The slot is removed before forget or release is called.
                        RuntimeHelpers.removeSlot(slots, slotIndex, p2)
                        tracker.forget(p2)
                    } else if (p2 is ScopeHandle) {
                        RuntimeHelpers.removeSlot(slots, slotIndex, p2)
                        p2.release()
                    }
                }
                return Unit
            }
            11 -> {
                return MisaVioScanActivity.h(second as MisaVioScanActivity, first as UiSettings, p1 as Composer, p2 as Int)
            }
            else -> {
                // Any caseId outside 0 to 11 lands here, including negative values.
                val owner = first as w_2
                val onEvent = second as (Any?) -> Any?
                val composer = p1 as Composer
                LifecycleEffects.observeLifecycle(owner, onEvent, composer, RuntimeHelpers.updateChangedFlags(7))
                return Unit
            }
        }
    }

    /**
     * The activity goes into second and the settings into first, which matches the casts in case
     * 11.
     */
    constructor(activity: MisaVioScanActivity, uiSettings: UiSettings) : this(11, uiSettings, activity)

    /**
     * The third argument is ignored, and caseId comes last here.
     */
    constructor(first: Any?, second: Any?, unused: Int, caseId: Int) : this(caseId, first, second)
}
