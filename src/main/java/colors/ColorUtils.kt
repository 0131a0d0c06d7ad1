package colors

import ui.color.alpha

/** The message cells' colour helper. */
object ColorUtils {
    /** [color] with its alpha set to [alpha] (0..1): 0.66 makes an opaque colour's alpha 0xA8. */
    @JvmStatic
    fun adjustAlpha(color: Int, alpha: Float): Int = color.alpha(alpha)

    fun withAlpha(color: Int, alpha: Float): Int = adjustAlpha(color, alpha)
}
