// R8-merged name of Android's ViewTreeObserver.OnPreDrawListener, handed on to it.
package listeners

typealias PreDrawListener = android.view.ViewTreeObserver.OnPreDrawListener
