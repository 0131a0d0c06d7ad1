package app.compose

import R0.s1_2
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

/** A message as the animated highlight and the message slot show it. */
data class MessageData(val details: Details) {
    data class Details(val text: String)
}

/** Told when a message's highlight animation has finished. */
fun interface MessageController {
    fun onHighlightFinished(message: MessageData)
}

/** The app's motion specs for material3's motion tokens. */
object MotionSpecs {
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic
    fun specFor(token: T0.k_2, composer: Composer): FiniteAnimationSpec<Float> = when (token) {
        T0.k_2.FastSpatial -> spring(dampingRatio = 0.9f, stiffness = 1400f)
        T0.k_2.FastEffects -> spring(dampingRatio = 1f, stiffness = 3800f)
    }
}

object ComposeHelpers {
    /** Stores the layout node's composite key hash [value] and sets it on the node with [block]. */
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    @JvmStatic
    fun applyKeyHash(keyHash: Int, composer: Composer, value: Int, block: Function2<*, *, *>) {
        composer.updateRememberedValue(value)
        composer.apply(value, block as Function2<Any?, Int, Unit>)
    }
}

/** The content slots of a message. */
object SlotContents {
    /** The message slot: the message's text. */
    @JvmField
    val messageSlot = e1.d_2({ message: Any?, composer: Any?, _: Any? -> ContentSlot(message as MessageData, 1).invoke(composer, 0) }, true, 1101455398)
}

object TextComposables {
    /** material3's Text (see [s1_2.b]). */
    @JvmStatic
    fun text(
        text: String, modifier: androidx.compose.ui.Modifier?, color: Long, fontSize: Long, fontStyle: FontStyle?, fontWeight: FontWeight?,
        letterSpacing: Long, textAlign: TextAlign?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
        onTextLayout: Function1<*, *>?, style: TextStyle?, composer: Composer, changed: Int, changed1: Int, defaults: Int,
    ) = s1_2.b(text, modifier, color, fontSize, fontStyle, fontWeight, letterSpacing, textAlign, lineHeight, overflow, softWrap, maxLines, minLines, onTextLayout, style, composer, changed, changed1, defaults)
}
