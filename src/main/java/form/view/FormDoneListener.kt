package form.view

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.dispatch.ValueProducer

/**
 * Send action of the last field: submits the form (ValueProducer kind 17).
 */
internal class FormDoneListener(
    private val formView: ConversationFormView,
) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId != EditorInfo.IME_ACTION_SEND) return false
        ValueProducer(17, formView).invoke()
        return true
    }
}
