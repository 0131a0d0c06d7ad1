package tracking

import androidx.compose.runtime.State
import layout.LayoutElement

/** Tracks the size of [element] in [sizeState]. */
class SizeTracker(@JvmField val sizeState: State<Any?>, @JvmField val element: LayoutElement)
