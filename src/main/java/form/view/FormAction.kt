package form.view

/**
 * A step of the form run by a click or an IME action, such as revealing the next field.
 */
internal fun interface FormAction {
    operator fun invoke()
}
