package form.view

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

/**
 * Next action of the field at index: focuses the following field when it is already shown,
 * otherwise runs nextItemAdder.
 */
internal class FormItemEditorListener(
    private val formView: ConversationFormView,
    private val index: Int,
    private val nextItemAdder: NextItemAdder,
) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId != EditorInfo.IME_ACTION_NEXT) return false
        val next = formView.fieldViews.getOrNull(index + 1)
        if (next != null) ConversationFormView.focusEditText(next) else nextItemAdder.invoke()
        return true
    }
}
