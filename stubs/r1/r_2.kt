// R8's name for Compose's Color as Java sees it: the packed value boxed, and `i` its text; handed on to Color.
package r1

import androidx.compose.ui.graphics.Color

data class r_2(@JvmField val value: Long) {
    override fun toString() = i(value)

    companion object {
        @JvmStatic fun i(value: Long) = Color(value.toULong()).toString()
    }
}
