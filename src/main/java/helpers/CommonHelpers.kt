package helpers

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

/**
 * Small view helpers shared by the messaging UI.
 */
object CommonHelpers {

    /** Makes accessibility services announce view as an instance of className (e.g. a Button). */
    fun setAccessibilityClassName(view: View, className: String) {
        view.accessibilityDelegate = object : View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.className = className
            }
        }
    }
}
