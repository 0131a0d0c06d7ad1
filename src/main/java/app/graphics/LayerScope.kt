package app.graphics

import androidx.compose.ui.graphics.TransformOrigin

/** A layer's collapsed and expanded heights, in pixels, as a transition reads them. */
interface LayerScope {
    val collapsedHeight: Float
    val expandedHeight: Float
}

/** The layer's scale and the origin it scales about. */
interface LayerProperties {
    fun setScale(scale: Float)

    fun setPivot(pivot: TransformOrigin)
}
