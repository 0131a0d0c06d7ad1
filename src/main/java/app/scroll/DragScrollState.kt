package app.scroll

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.ui.layout.Remeasurement

/**
 * A lazy layout's scroll state as its drag lambda (ReducerLambda tag 8) drives it: the measured
 * layout in [layoutInfoState], the part of a pixel not yet applied in [pendingScroll].
 */
class DragScrollState(item: ScrollItem) {
    val layoutInfoState = mutableStateOf(item)

    /** The approach pass's layout once a lookahead pass has measured; it moves with the main one. */
    var approachItem: ScrollItem? = null
    var lookahead = false
    var pendingScroll = 0f
    var dragStarted = false

    /** Set to re-place the items after a scroll that needed no measuring. */
    val remeasureTrigger = mutableStateOf(Unit, neverEqualPolicy())

    /** The layout node, measured again when a scroll leaves the measured items. */
    var layoutNode: Remeasurement? = null

    /** Told of each applied scroll, in pixels, with the layout it gave (for prefetching). */
    var onScrolled: (Float, ScrollItem) -> Unit = { _, _ -> }

    fun currentItem() = layoutInfoState.value

    fun canScrollBackward() = currentItem().run { index > 0 || offset > 0 }

    fun canScrollForward() = currentItem().run { index < lastIndex }

    /** Takes a layout moved without measuring; the scroll it took leaves [pendingScroll]. */
    fun applyScrollItem(item: ScrollItem, lookingAhead: Boolean, visibleItemsStayedTheSame: Boolean) {
        pendingScroll -= item.consumedScroll
        layoutInfoState.value = item
    }

    fun notifyScrolled(delta: Float, item: ScrollItem) = onScrolled(delta, item)
}

/**
 * A measured lazy layout: its first visible item's [index] and how far into its [size] it is
 * scrolled ([offset]), the last item's index, and the scroll that gave this layout.
 */
data class ScrollItem(val index: Int, val offset: Int, val size: Int, val lastIndex: Int, val consumedScroll: Int = 0) {
    /** This layout scrolled by [delta] pixels without measuring, or null when that leaves the first item. */
    fun offsetBy(delta: Int, updateAnimations: Boolean): ScrollItem? =
        (offset + delta).takeIf { it in 0 until size }?.let { copy(offset = it, consumedScroll = delta) }
}
