package viewproviders

import com.facebook.react.uimanager.ViewManager
import com.facebook.react.views.debuggingoverlay.DebuggingOverlayManager
import com.swmansion.gesturehandler.react.RNGestureHandlerButtonViewManager
import com.swmansion.gesturehandler.react.RNGestureHandlerDetectorViewManager
import com.swmansion.gesturehandler.react.RNGestureHandlerRootViewManager
import javax.inject.Provider

/**
 * Makes a new view manager on each get(): [kind] 16 React Native's debugging overlay, 17 the gesture
 * handler's root view, 18 its button, 19 (and any other kind) its detector.
 */
class ViewManagerProvider(@JvmField val kind: Int) : Provider<ViewManager<*, *>> {
    override fun get(): ViewManager<*, *> =
        when (kind) {
            16 -> DebuggingOverlayManager()
            17 -> RNGestureHandlerRootViewManager()
            18 -> RNGestureHandlerButtonViewManager()
            else -> RNGestureHandlerDetectorViewManager()
        }
}
