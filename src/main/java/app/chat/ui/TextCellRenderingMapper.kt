package app.chat.ui

import builders.TextCellModelBuilder
import colors.ColorUtils
import com.bumptech.glide.f_2
import messaging.MessageEntry
import textcell.TextCellModel
import zendesk.ui.android.conversation.textcell.TextCellView

class TextCellRenderingMapper(
    private val textCellView: TextCellView,
    private val textColor: Int,
    private val accentColor: Int,
    private val messagingTheme: MessageEntry
) : Function1<TextCellModel, TextCellModel> {

    /**
     * Keeps the incoming callback and state, then replaces the text with a fixed string resource
     * and recolours the cell.
     */
    override fun invoke(textCellRendering: TextCellModel): TextCellModel {
        val builder = TextCellModelBuilder()
        builder.callback = textCellRendering.callback
        val messageStateRendering = textCellRendering.state
        builder.state = messageStateRendering
        // Only these four fields change; every other state field passes through. The text colour
        // is accentColor at 50% alpha.
        builder.state = messageStateRendering.copy(
            text = textCellView.context.getString(2131886714),
            backgroundColor = textColor,
            textColor = ColorUtils.adjustAlpha(accentColor, 0.5F),
            backgroundBorders = f_2.p(
                messagingTheme.shape,
                messagingTheme.direction
            )
        )
        val common = TextCellModel(builder)
        return common
    }
}
