/*
 * Turns an existing text cell model into a fixed-text bubble with the given colours and
 * direction-based borders, while keeping its callback and its other state.
 */
package app.chat.ui

import builders.TextCellModelBuilder
import colors.ColorUtils
import com.bumptech.glide.f_2
import messaging.MessageEntry
import textcell.TextCellModel
import zendesk.ui.android.conversation.textcell.TextCellView

class TextCellRenderingMapper(
    private val textCellView: TextCellView,
    private val bubbleColor: Int,
    private val onBubbleColor: Int,
    private val entry: MessageEntry
) : Function1<TextCellModel, TextCellModel> {

    override fun invoke(textCellRendering: TextCellModel): TextCellModel {
        // A fresh builder carries over the input's callback, so interaction still reaches the same
        // handler.
        val builder = TextCellModelBuilder()
        builder.callback = textCellRendering.callback
        val state = textCellRendering.state
        builder.state = state
        // Only these four fields change; every other state field passes through. The text colour
        // is onBubbleColor at 50% alpha.
        builder.state = state.copy(
            text = textCellView.context.getString(2131886714),
            backgroundColor = bubbleColor,
            textColor = ColorUtils.adjustAlpha(onBubbleColor, 0.5F),
            backgroundBorders = f_2.p(
                entry.shape,
                entry.direction
            )
        )
        // The returned model is built from the builder, and this code never mutates the input
        // instance.
        return TextCellModel(builder)
    }
}
