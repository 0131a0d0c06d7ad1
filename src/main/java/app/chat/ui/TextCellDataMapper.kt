/*
 * Builds the text bubble data for one message entry from its content, author, direction and
 * status. invoke takes text and image from text content, marks AI-authored messages for highlight,
 * then chooses the background and text colours by direction and status. Link, label, separator,
 * timestamp and avatar colours come straight from the constructor. A single cell action is
 * attached before everything is packed into a new TextCellData.
 */
package app.chat.ui

import actions.CellAction
import app.conversation.model.AuthorSubtype
import app.conversation.model.ErrorStatus
import app.conversation.model.FailedStatus
import app.conversation.model.PendingMessage
import app.conversation.model.ReadStatus
import app.conversation.model.SentMessage as SentStatus
import app.conversation.model.TextMessageContent
import colors.ColorUtils
import com.bumptech.glide.f_2
import message.MessageDirection
import messaging.MessageEntry
import textcell.TextCellData
import zendesk.ui.android.conversation.textcell.TextCellView

/**
 * Holds the palette chosen by the caller; each colour Int is passed on unchanged except where
 * invoke picks among them.
 */
class TextCellDataMapper(
    private val entry: MessageEntry,
    private val inboundBackground: Int,
    private val outboundBackground: Int,
    private val failedBackground: Int,
    private val textColor: Int,
    private val inboundTextColor: Int,
    private val failedTextColor: Int,
    private val textCellView: TextCellView,
    viewHolder: AvatarMessageViewHolder,
    private val linkColor: Int,
    private val linkInboundColor: Int,
    private val metaColor: Int,
    private val metaInboundColor: Int,
    private val separatorColor: Int,
    private val timestampColor: Int,
    private val timestampInboundColor: Int,
    private val avatarColor: Int,
    private val avatarInboundColor: Int
) : Function1<TextCellData, TextCellData> {

    override fun invoke(
        previous: TextCellData
    ): TextCellData {
        val message =
            entry.message
        val status =
            entry.status
        val direction = entry.direction
        val messageContent = message.content
        // Non-text content makes textContent null, so the bubble gets an empty string and no image
        // url instead of failing.
        val textContent =
            messageContent as? TextMessageContent
        val text = textContent?.text ?: ""
        val imageUrl = textContent?.imageUrl
        // Highlight depends only on whether the author's subtypes contain AuthorSubtype.AI, not on
        // direction or status.
        val isHighlighted =
            message.author.subtypes.contains(
                AuthorSubtype.AI
            )
        val isInbound =
            direction === MessageDirection.INBOUND
        // Direction is checked first, so an inbound message always gets inboundBackground whatever
        // its status; a failed outbound one gets failedBackground.
        val backgroundColor =
            when {
                isInbound ->
                    inboundBackground

                status is FailedStatus ->
                    failedBackground

                else ->
                    outboundBackground
            }

        // Inbound messages always use this.textColor. Outbound ones use inboundTextColor: at 0.66
        // via adjustAlpha when pending, unchanged when read or sent, and replaced by
        // failedTextColor on error or failure. Any other status throws
        // NoWhenBranchMatchedException.
        val textColor =
            when {
                isInbound ->
                    this.textColor

                else -> {
                    val baseInbound =
                        inboundTextColor

                    when (status) {
                        is PendingMessage ->
                            ColorUtils.adjustAlpha(
                                baseInbound,
                                0.66F
                            )

                        is ReadStatus,
                        is SentStatus ->
                            baseInbound

                        is ErrorStatus,
                        is FailedStatus ->
                            failedTextColor

                        else ->
                            throw NoWhenBranchMatchedException()
                    }
                }
            }
        // The border shape comes from f_2.p, given the entry's shape and direction.
        val borders =
            f_2.p(entry.shape, direction)
        // Link patterns come from f_2.o, given the message content and the view's context.
        val linkify =
            f_2.o(entry.message.content, textCellView.context)
        // The list always holds exactly one CellAction, whose label is a string resource read from
        // the view's context on every call.
        val entityActionStates =
            ArrayList<CellAction>()
        entityActionStates.add(CellAction(textCellView.context.getString(2131886705)))

        return TextCellData(
            text = text,
            imageUrl = imageUrl,
            linkifyPatterns = linkify,
            entityActionStates = entityActionStates,
            shouldHighlight = isHighlighted,
            linkTextColor = linkColor,
            linkTextHighlightedColor = linkInboundColor,
            labelTextColor = metaColor,
            backgroundColor = backgroundColor,
            textColor = textColor,
            backgroundBorders = borders,
            labelInboundTextColor = metaInboundColor,
            separatorColor = separatorColor,
            timestampTextColor = timestampColor,
            timestampInboundTextColor = timestampInboundColor,
            avatarLabelColor = avatarColor,
            avatarLabelInboundColor = avatarInboundColor
        )
    }
}
