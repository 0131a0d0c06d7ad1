package button

/** The carousel's names for a button's rendering and state. */
typealias ButtonRendering = ui.button.FormButtonRendering
typealias ButtonState = ui.button.FormButtonState
