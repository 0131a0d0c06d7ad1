package zendesk.ui.android.conversation.textcell

import android.content.Context
import android.widget.TextView
import textcell.TextCellModel

/** A message bubble's text; [x] is its rendering, with the tap callbacks. */
class TextCellView(context: Context) : TextView(context) {
    @JvmField var x = TextCellModel()

    companion object {
        /** The text that [view] shows. */
        @JvmStatic
        fun e(view: TextCellView) = view.text.toString()
    }
}
