package ui.button

/**
 * What a button shows, and whether it is selected. A null color keeps the button's own.
 */
data class FormButtonState(
    val text: String = "",
    val isEnabled: Boolean = true,
    val backgroundColor: Int? = null,
    val textColor: Int? = null,
    val iconColor: Int? = null,
    val isSelected: Boolean = false,
) {
    companion object {
        /** R8's copy with defaults: each field whose bit is set in [mask] keeps [state]'s value. */
        @JvmStatic
        fun copyDefault(
            state: FormButtonState, text: String, isEnabled: Boolean, backgroundColor: Int?, textColor: Int?,
            iconColor: Int?, isSelected: Boolean, mask: Int,
        ) = FormButtonState(
            if (mask and 1 == 0) text else state.text,
            if (mask and 2 == 0) isEnabled else state.isEnabled,
            if (mask and 4 == 0) backgroundColor else state.backgroundColor,
            if (mask and 8 == 0) textColor else state.textColor,
            if (mask and 16 == 0) iconColor else state.iconColor,
            if (mask and 32 == 0) isSelected else state.isSelected,
        )
    }
}
