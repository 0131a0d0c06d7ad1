package insets

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import layout.InsetType

/** Pads the view by the system bars' insets on the sides [types] name. */
fun View.applyInsets(vararg types: InsetType) {
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val horizontal = InsetType.HORIZONTAL in types
        view.setPadding(if (horizontal) bars.left else 0, if (InsetType.TOP in types) bars.top else 0,
            if (horizontal) bars.right else 0, if (InsetType.BOTTOM in types) bars.bottom else 0)
        insets
    }
}
