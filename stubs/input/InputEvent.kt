// Name for Compose UI's PointerEvent, handed on to it.
package input

typealias InputEvent = androidx.compose.ui.input.pointer.PointerEvent
