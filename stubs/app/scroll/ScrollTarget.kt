// Name of Compose foundation's ScrollScope, handed on to it.
package app.scroll

typealias ScrollTarget = androidx.compose.foundation.gestures.ScrollScope
