package form.view

import android.graphics.Color

/**
 * Look and behaviour of a ConversationFormView. ignoreSavedAnswers starts the form afresh even when
 * answers were saved; skipFocus keeps a failed submit from moving focus to the first invalid field.
 */
internal data class FormConfig(
    val cornerRadius: Float = 0f,
    val isEnabled: Boolean = true,
    val ignoreSavedAnswers: Boolean = false,
    val skipFocus: Boolean = false,
    val accentColor: Int = Color.BLACK,
    val onAccentColor: Int = Color.WHITE,
    val backgroundColor: Int = Color.WHITE,
    val textColor: Int = Color.BLACK,
    val borderColor: Int = Color.LTGRAY,
    val focusedBorderColor: Int = Color.DKGRAY,
    val hintColor: Int = Color.GRAY,
    val errorColor: Int = Color.RED,
)
