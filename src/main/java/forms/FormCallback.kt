package forms

/** A form's callback: what runs when the form is done (or a check that answers). */
typealias FormCallback = () -> Any?
