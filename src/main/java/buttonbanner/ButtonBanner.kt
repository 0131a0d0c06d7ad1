package buttonbanner

import app.miraren.core.database.d_2

enum class ButtonBannerType { FAILED_BANNER }

/** A banner with a close button (a postback that failed): whether it shows, its text and colours. */
data class ButtonBannerState(
    val type: ButtonBannerType? = null,
    val showBanner: Boolean = false,
    val textColor: Int? = null,
    val backgroundColor: Int? = null,
    val closeButtonColor: Int? = null,
    val text: CharSequence? = null,
    val showCloseButton: Boolean = false,
)

/** The button banner, built from R8's merged builder d_2: [d_2.Y_3] its state, [d_2.X] what closing does. */
@Suppress("UNCHECKED_CAST")
class ButtonBannerRendering(builder: d_2 = d_2(9).also { it.Y_3 = ButtonBannerState(); it.X = {} }) {
    val onCloseClicked = builder.X as () -> Unit
    val state = builder.Y_3 as ButtonBannerState

    fun toBuilder() = d_2(9).also { it.Y_3 = state; it.X = onCloseClicked }
}
