package app.ui.theme

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import androidx.annotation.ColorInt
import app.settings.MessagingSettings

/** The colours the messaging screens are drawn in. */
data class MessagingTheme(@ColorInt val primaryColor: Int, @ColorInt val onBackgroundColor: Int, @ColorInt val notifyColor: Int) {
    // The conversation screen's other colours, made from these three.
    val onPrimaryColor get() = Color.WHITE
    val messageColor get() = primaryColor
    val onMessageColor get() = Color.WHITE
    val actionColor get() = primaryColor
    val onActionColor get() = Color.WHITE
    val errorColor get() = notifyColor
    val successColor get() = 0xFF038153.toInt()
    val onSuccessColor get() = Color.WHITE
    val backgroundColor get() = Color.WHITE
    val elevatedColor get() = 0xFFF8F9F9.toInt()
    val onElevatedColor get() = onBackgroundColor
    val bannerBackgroundColor get() = notifyColor
    val onBannerColor get() = Color.WHITE
    val receiptTextColor get() = onBackgroundColor
    val inboundIconColor get() = onBackgroundColor
    val outboundIconColor get() = primaryColor
    @JvmField val edgeEffectColor = primaryColor
    val statusBarColor get() = primaryColor
}

/** Colours the host app sets for light or dark mode; null keeps the default. */
data class UserColors(@ColorInt val primary: Int? = null, @ColorInt val onBackground: Int? = null, @ColorInt val notify: Int? = null)

object PropertyKey {
    private val light = MessagingTheme(0xFF1F73B7.toInt(), 0xFF2F3941.toInt(), 0xFFCC3340.toInt())
    private val dark = MessagingTheme(0xFF5293C7.toInt(), 0xFFE9EBED.toInt(), 0xFFEB6651.toInt())

    /** The theme of the current night mode, with the host's colours for that mode over the defaults. */
    fun resolve(context: Context, settings: MessagingSettings, lightColors: UserColors?, darkColors: UserColors?): MessagingTheme {
        val night = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        val base = if (night) dark else light
        val user = if (night) darkColors else lightColors
        return MessagingTheme(user?.primary ?: base.primaryColor, user?.onBackground ?: base.onBackgroundColor, user?.notify ?: base.notifyColor)
    }
}
