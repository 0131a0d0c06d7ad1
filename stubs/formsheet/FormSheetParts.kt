// Stand-ins: react-native-screens' form sheet pieces (the library is not served): its Material bottom-sheet
// dialog, the dialog's root and the React content container, their size delegate, the presentation states,
// the slide-and-dim presentation on show, and the JS event of a native dismissal.
package formsheet

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.session.SessionConfig
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import dispatch.Dispatcher
import io.sentry.internal.debugmeta.c_2
import overlay.DimmingView
import sheetlayout.FrameController

/** The sheet's presentation state; PresentationAnimatorListener names it PresentationState. */
enum class SheetState { PRESENTING, PRESENTED, DISMISSING, DISMISSED }

typealias PresentationState = SheetState

class FormSheetDialog(context: Context) : BottomSheetDialog(context)

/** The dialog's content: the React content container, full width. */
class SheetRootView(context: Context, content: SheetContentContainer) : FrameLayout(context) {
    init {
        addView(content, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }
}

/** Holds the sheet's React children; a new size goes to the size delegate and, as state, to JS. */
class SheetContentContainer(context: Context, private val onStateUpdate: (WritableMap) -> Unit) : FrameLayout(context) {
    private var sizeDelegate: SheetSizeDelegate? = null

    fun setContentSizeChangeDelegate(delegate: SheetSizeDelegate) {
        sizeDelegate = delegate
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        sizeDelegate?.onContentSizeChanged(h)
        onStateUpdate(Arguments.createMap().apply { putInt("contentWidth", w); putInt("contentHeight", h) })
    }
}

/** Fits the sheet to its content and pads the dialog's root for the keyboard and navigation bar. */
class SheetSizeDelegate(
    private val dialog: FormSheetDialog,
    private val container: View,
    private val bottomSheet: FrameLayout?,
    private val frameController: FrameController?,
) {
    fun onContentSizeChanged(height: Int) {
        if (bottomSheet != null) BottomSheetBehavior.from(bottomSheet).peekHeight = height
    }

    fun applyInsets(insets: WindowInsetsCompat): WindowInsetsCompat {
        val bottom = insets.getInsets(WindowInsetsCompat.Type.ime() or WindowInsetsCompat.Type.navigationBars()).bottom
        container.setPadding(0, 0, 0, bottom)
        return insets
    }
}

/** After the sheet's first layout, drops the insets listener that BottomSheetBehavior set on it then. */
class SheetLayoutListener : View.OnLayoutChangeListener {
    override fun onLayoutChange(view: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) {
        view.removeOnLayoutChangeListener(this)
        ViewCompat.setOnApplyWindowInsetsListener(view, null)
    }
}

/** On show: the dimming view goes behind the sheet, which slides up while the dim fades in to 0.3 (250 ms). */
class SheetShowListener(private val session: SessionConfig) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface) {
        val sheet = session.effects as View? ?: return
        val holder = session.useCases as Dispatcher
        val dimming = (holder.target as c_2).y as DimmingView
        if (dimming.parent == null) (sheet.parent as ViewGroup).addView(dimming, 0)
        val slideIn = ValueAnimator.ofFloat(sheet.height.toFloat(), 0f)
        slideIn.addUpdateListener(TranslationYUpdater(sheet, 0))
        val fadeIn = ValueAnimator.ofFloat(0f, 0.3f)
        fadeIn.addUpdateListener(AlphaUpdater(holder, 0))
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(slideIn, fadeIn)
        animatorSet.duration = 250L
        animatorSet.addListener(PresentationAnimatorListener(session, animatorSet, 0))
        animatorSet.start()
        session.attachment = animatorSet
    }
}

/** Sends the host view's events to JS. */
class FormSheetEventEmitter(private val context: ReactContext, private val view: View) {
    fun emitOnNativeDismiss() =
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java).emit("onNativeDismiss", view.id)
}
