// The humanised name of core's TypefaceCompat impl holder (private to core): the app's merged class y_2 as impl.
package typeface

object TypefaceFactory {
    @JvmField val impl = com.facebook.react.uimanager.y_2()
}
