/*
 * Hosts a form sheet whose content sits in a Material bottom-sheet dialog, not in this view group,
 * which lays out nothing and reports PointerEvents.NONE. Construction wires everything once: the
 * content container inside a root view set as dialog content, the dialog's sheet frame, a size
 * delegate, a dimming view paired with the dialog, and a session given a reference to
 * onNativeDismiss. Cancel, dim-tap, sheet-state and inset listeners are attached there, and the
 * parts are kept in sheetState.
 */
package formsheet

import android.view.ContextThemeWrapper
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.view.ViewCompat

import app.focus.MethodReference
import app.insets.ClickHandler
import app.insets.InsetsListener
import app.insets.SheetStateCallback
import app.miraren.core.database.d_2
import app.session.SessionConfig

import com.facebook.react.uimanager.H_2
import com.facebook.react.uimanager.PointerEvents
import com.facebook.react.uimanager.ReactPointerEventsView
import com.facebook.react.uimanager.StateWrapper
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior

import controller.SheetParts
import io.sentry.internal.debugmeta.c_2
import overlay.DimmingView
import params.ChildLayoutParams
import sheetlayout.FrameController
import viewstate.StateWrapperHolder

internal class FormSheetView(val reactContext: H_2) : ViewGroup(reactContext), ReactPointerEventsView {

  /**
   * These three are read once, by the config built during construction, so that config holds their
   * initial values: false, false and an empty list.
   */
  internal var open = false
  internal var prefersGrabberVisible = false
  internal var detents: List<Double> = emptyList()

  private val stateHolder = StateWrapperHolder(true)

  /**
   * Must be assigned before onNativeDismiss runs; reading it earlier throws
   * UninitializedPropertyAccessException.
   */
  internal lateinit var eventEmitter: FormSheetEventEmitter

  /**
   * Counts children of the content container, not of this view group.
   */
  internal val reactSubviewCount: Int
    get() = contentContainer.childCount

  internal val sheetState: SheetParts

  internal var stateWrapper: StateWrapper?
    get() = stateHolder.wrapper as StateWrapper?
    set(value) {
      stateHolder.wrapper = value
    }

  override fun getPointerEvents(): PointerEvents {
    return PointerEvents.NONE
  }

  /**
   * Declared before init because init reads it; size updates are forwarded to the current state
   * wrapper and dropped while it is null.
   */
  internal val contentContainer: SheetContentContainer =
      SheetContentContainer(context) { updateState -> stateWrapper?.updateState(updateState) }

  init {
    val reactNativeContext = context
    val onNativeDismiss = MethodReference(0, this, FormSheetView::class.java, "onNativeDismiss", "onNativeDismiss\$react_native_screens_release()V", 0, 3)
    val layoutReference = SheetParts()
    layoutReference.config = FormSheetConfig(this@FormSheetView.detents, this@FormSheetView.open, this@FormSheetView.prefersGrabberVisible)
    val sheetContext = ContextThemeWrapper(reactNativeContext, R.style.Theme_Design_Light_BottomSheetDialog)
    val bottomSheetContainer =
        SheetRootView(sheetContext, this@FormSheetView.contentContainer)
    layoutReference.container = bottomSheetContainer
    val dialog =
        FormSheetDialog(sheetContext)
    dialog.setContentView(bottomSheetContainer)
    // Outside touches do not cancel; taps on the dimming view go to the click handler set below.
    dialog.setCanceledOnTouchOutside(false)
    layoutReference.dialog = dialog
    // May be null if the dialog lacks this frame; every use below is guarded, leaving the frame
    // controller null.
    val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
    layoutReference.bottomSheet = bottomSheet
    val frameController = if (bottomSheet != null) FrameController(bottomSheet) else null
    val presenter = c_2().apply {
      x = dialog
      y = DimmingView(reactNativeContext).apply { layoutParams = ChildLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) }
    }
    val sizeDelegate = SheetSizeDelegate(dialog, bottomSheetContainer, bottomSheet, frameController)
    layoutReference.sizeDelegate = sizeDelegate
    val sessionConfig = SessionConfig(dialog, bottomSheet, presenter, onNativeDismiss)
    layoutReference.session = sessionConfig
    if (bottomSheet != null) {
      BottomSheetBehavior.from(bottomSheet).addBottomSheetCallback(SheetStateCallback(1, presenter))
    }
    // payload must be a d_2 whose x is the FormSheetDialog and whose y is the c_2 holding
    // the dimming view.
    val binding = sessionConfig.payload as d_2
    (binding.x as FormSheetDialog).setOnCancelListener(CancelListener(0, binding))
    val dimming = binding.y as c_2
    (dimming.y as DimmingView).setOnClickListener(ClickHandler(9, binding))
    ViewCompat.setOnApplyWindowInsetsListener(bottomSheetContainer, InsetsListener(3, sizeDelegate))
    // Run immediately when the sheet is already laid out, otherwise after its next layout.
    if (bottomSheet != null) {
      if (bottomSheet.isLaidOut && !bottomSheet.isLayoutRequested) {
        ViewCompat.setOnApplyWindowInsetsListener(bottomSheet, null)
      } else {
        bottomSheet.addOnLayoutChangeListener(SheetLayoutListener())
      }
    }
    this.sheetState = layoutReference
    // The cast relies on sizeDelegate having been set above to a SheetSizeDelegate.
    this@FormSheetView.contentContainer.setContentSizeChangeDelegate(this@FormSheetView.sheetState.sizeDelegate as SheetSizeDelegate)
  }

  /**
   * The sheet was dismissed natively (a tap on the dim, back): it is closed, and JS is told.
   */
  internal fun onNativeDismiss() {
    // Closed state is recorded before JS is notified.
    open = false
    eventEmitter.emitOnNativeDismiss()
  }

  /**
   * Lays out nothing, since the visible content is in the dialog's window.
   */
  override fun onLayout(
      changed: Boolean,
      left: Int,
      top: Int,
      right: Int,
      bottom: Int,
  ) = Unit
}
