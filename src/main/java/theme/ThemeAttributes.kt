package theme

import android.content.Context

/** Reads theme attributes. */
object ThemeAttributes {
    /** The colours the context's theme gives [attrs], 0 where it sets none. */
    fun resolve(context: Context, attrs: IntArray): IntArray {
        val values = context.obtainStyledAttributes(attrs)
        try {
            return IntArray(attrs.size) { values.getColor(it, 0) }
        } finally {
            values.recycle()
        }
    }
}
