package ui.button

/**
 * What a button shows. A null color keeps the button's own.
 */
data class FormButtonState(
    val text: String = "",
    val isEnabled: Boolean = true,
    val backgroundColor: Int? = null,
    val textColor: Int? = null,
    val iconColor: Int? = null,
)
