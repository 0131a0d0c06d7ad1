// The dimming view's layout params in the sheet's CoordinatorLayout (AndroidX is served): the name FormSheetView gives them.
package params

typealias ChildLayoutParams = androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams
