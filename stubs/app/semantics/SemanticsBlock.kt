// A name of Compose UI's SemanticsPropertyReceiver, handed on to it.
package app.semantics

typealias SemanticsBlock = androidx.compose.ui.semantics.SemanticsPropertyReceiver
