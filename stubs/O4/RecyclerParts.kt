// Stand-ins: R8's names for RecyclerView's LinearSmoothScroller (C_2), EdgeEffectFactory (Q_2), OnScrollListener (Y_2)
// and PagerSnapHelper (I_2), whose methods the message log's Java classes override and call under their short names;
// each hands on to the real method.
package O4

import android.content.Context
import android.graphics.PointF
import android.util.DisplayMetrics
import android.view.View
import android.widget.EdgeEffect
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

open class C_2(context: Context) : LinearSmoothScroller(context) {
    open fun a(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int) = super.calculateDtToFit(viewStart, viewEnd, boxStart, boxEnd, snapPreference)
    open fun b(view: View, snapPreference: Int) = super.calculateDxToMakeVisible(view, snapPreference)
    open fun c(view: View, snapPreference: Int) = super.calculateDyToMakeVisible(view, snapPreference)
    open fun d(displayMetrics: DisplayMetrics) = super.calculateSpeedPerPixel(displayMetrics)
    open fun f(targetPosition: Int): PointF? = super.computeScrollVectorForPosition(targetPosition)
    open fun g() = super.getHorizontalSnapPreference()
    open fun h() = super.getVerticalSnapPreference()

    override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int) = a(viewStart, viewEnd, boxStart, boxEnd, snapPreference)
    override fun calculateDxToMakeVisible(view: View, snapPreference: Int) = b(view, snapPreference)
    override fun calculateDyToMakeVisible(view: View, snapPreference: Int) = c(view, snapPreference)
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics) = d(displayMetrics)
    override fun computeScrollVectorForPosition(targetPosition: Int) = f(targetPosition)
    override fun getHorizontalSnapPreference() = g()
    override fun getVerticalSnapPreference() = h()
}

abstract class Q_2 : RecyclerView.EdgeEffectFactory() {
    abstract fun a(view: RecyclerView): EdgeEffect

    /**
     * The direction is dropped here, so an override of a cannot tell which edge the effect is for,
     * unlike RecyclerView, whose createEdgeEffect hands the direction to its overrides.
     */
    override fun createEdgeEffect(view: RecyclerView, direction: Int) = a(view)
}

abstract class Y_2 : RecyclerView.OnScrollListener() {
    open fun a(recyclerView: RecyclerView, newState: Int) = Unit
    open fun b(recyclerView: RecyclerView, dx: Int, dy: Int) = Unit

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) = a(recyclerView, newState)
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = b(recyclerView, dx, dy)
}

open class I_2 : PagerSnapHelper() {
    fun d(layoutManager: RecyclerView.LayoutManager): View? = findSnapView(layoutManager)
}
