// A name of Compose UI's SemanticsPropertyReceiver, handed on to it.
package semantics

typealias SemanticsReceiver = androidx.compose.ui.semantics.SemanticsPropertyReceiver
