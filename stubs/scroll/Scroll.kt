// Foundation's ScrollScope under the name UiActionFunction gives it, handed on; and a plain holder of the scroll
// scope that animateScrollBy's frame callback captures.
package scroll

typealias ScrollableScope = androidx.compose.foundation.gestures.ScrollScope

class ScrollScopeHolder(@JvmField var scrollScope: Any?)
