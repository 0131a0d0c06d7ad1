package textfield

import android.view.ViewTreeObserver

/** A text field's [editText] and the pre-draw listener it added. */
class EditTextBinding(@JvmField val editText: Any, @JvmField val preDrawListener: ViewTreeObserver.OnPreDrawListener)
