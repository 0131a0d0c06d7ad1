// Name for Compose UI's Modifier.Node, handed on to it.
package modifier

typealias Node = androidx.compose.ui.Modifier.Node
