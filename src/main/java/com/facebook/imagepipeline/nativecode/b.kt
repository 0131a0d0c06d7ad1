package com.facebook.imagepipeline.nativecode

import U0.composeIn
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import app.conversation.model.ImageRecord
import java.util.Base64
import kotlinx.atomicfu.AtomicInt
import kotlinx.atomicfu.atomic

/** R8's merged helper of the app, and its conversation cells' composables (called with the composer). */
object b {
    /** atomicfu's atomic([value]) (DecoderDefaults' shared counter). */
    @JvmStatic
    fun k(value: Int): AtomicInt = atomic(value)

    /** atomicfu's atomic([value]) for a reference. */
    @JvmStatic
    fun l(value: Any?): Gg.d_2 = Gg.d_2(value)

    /**
     * The `Authorization` value of [user]: its JWT as Bearer, else its session token as Basic
     * (`id:token`); null for a user with neither.
     */
    @JvmStatic
    fun z(user: ImageRecord): String? = when {
        user.jwt != null -> "Bearer ${user.jwt}"
        user.sessionToken != null -> "Basic " + Base64.getEncoder().encodeToString("${user.id}:${user.sessionToken}".toByteArray())
        else -> null
    }

    /** The image button: [image] tinted [tint], calling [onClick]. */
    @JvmStatic
    fun a(image: ImageVector, tint: Long, onClick: () -> Unit, modifier: Modifier, composer: Composer, changed: Int) =
        composeIn(composer) { IconButton(onClick, modifier) { Icon(image, null, tint = Color(tint.toULong())) } }

    /**
     * The message cell: [title] and [text] over [background], [footer] below, the whole cell described as
     * [description] and calling [onClick]; then the [content] slot.
     */
    @JvmStatic
    fun b(
        description: String, background: Long, textColor: Long, footerColor: Long, onClick: () -> Unit, modifier: Modifier,
        text: String, footer: String, title: String, content: Function2<Composer, Int, Any?>, composer: Composer, changed: Int,
    ) = composeIn(composer) {
        Column(modifier.background(Color(background.toULong())).clickable(onClick = onClick).semantics { contentDescription = description }) {
            Text(title, color = Color(textColor.toULong()))
            Text(text, color = Color(textColor.toULong()))
            Text(footer, color = Color(footerColor.toULong()))
            content(currentComposer, 0)
        }
    }

    /** A text cell: [text] in [color]. */
    @JvmStatic
    fun c(text: String, color: Long, modifier: Modifier, composer: Composer, changed: Int) =
        composeIn(composer) { Text(text, modifier, Color(color.toULong())) }

    /** A styled text cell: [text] in [color] and [style]. */
    @JvmStatic
    fun d(text: String, color: Long, style: TextStyle, modifier: Modifier, composer: Composer, changed: Int) =
        composeIn(composer) { Text(text, modifier, Color(color.toULong()), style = style) }

    /** A file cell: [name] and [size] in [color], described as [description]. */
    @JvmStatic
    fun e(name: String, size: String, color: Long, modifier: Modifier, description: String, composer: Composer, changed: Int) =
        composeIn(composer) {
            Row(modifier.semantics { contentDescription = description }) {
                Text(name, color = Color(color.toULong()))
                Text(size, color = Color(color.toULong()))
            }
        }

    /**
     * A screenshot as PNG bytes for a Sentry event, or null (logged) when there is none or it cannot
     * be compressed.
     */
    @JvmStatic
    fun q(bitmap: android.graphics.Bitmap?, logger: io.sentry.ILogger): ByteArray? {
        if (bitmap == null || bitmap.isRecycled) {
            logger.log(io.sentry.SentryLevel.DEBUG, "Screenshot bitmap is missing or recycled")
            return null
        }
        val stream = java.io.ByteArrayOutputStream()
        return if (bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 0, stream)) stream.toByteArray() else null
    }
}
