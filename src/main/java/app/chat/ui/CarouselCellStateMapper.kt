/*
 * Builds a carousel cell state from a conversation group. Each message group becomes one card, and
 * each message in that group becomes one of the card's actions, chosen by the message's concrete
 * type. The padding, margins, corner radius and colors passed to the constructor go into a single
 * card rendering that every card shares. Its tail flag comes from the entry's position in its
 * group. An avatar is attached only when the entry has an avatar URL, and the state passed to
 * invoke is replaced rather than read.
 */
package app.chat.ui

import android.net.Uri
import android.view.ViewGroup
import android.widget.LinearLayout
import app.conversation.model.ButtonMessage
import app.conversation.model.ConversationGroup
import app.conversation.model.ConversationItem
import app.conversation.model.MessageGroup
import app.conversation.model.OptionMessage
import app.conversation.model.TextMessage
import appearance.ButtonSize
import appearance.GroupPosition
import appearance.ItemStyle
import avatar.AvatarImageState
import avatar.AvatarShape
import carousel.ActionButtonItem
import zendesk.carousel.ButtonItem
import carousel.CardAction
import zendesk.carousel.CardItem
import carousel.CardRendering
import zendesk.carousel.CarouselCellState
import zendesk.carousel.LinkItem
import carousel.SimpleActionItem
import messaging.MessagingItemStyle
import zendesk.ui.android.R

class CarouselCellStateMapper(
    val entry: MessagingItemStyle,
    val topPadding: Int,
    val bottomPadding: Int,
    val startPadding: Int,
    val endPadding: Int,
    val topMargin: Int,
    val bottomMargin: Int,
    val startMargin: Int,
    val endMargin: Int,
    val cornerRadius: Int,
    val bubbleColor: Int,
    val textColor: Int,
    holder: ChatMessageViewHolder,
    container: LinearLayout,
    val conversationGroups: ConversationGroup,
    val clickListener: (String) -> Unit
) : Function1<CarouselCellState, CarouselCellState> {

    /**
     * Kept as a ViewGroup only so invoke can reach its Context to resolve the fallback action
     * label.
     */
    val container: ViewGroup = container

    /**
     * Builds a fresh state on every call, so nothing from the incoming state carries over.
     */
    override fun invoke(state: CarouselCellState): CarouselCellState {
        // Only the bottom bubble of a group or a standalone bubble counts as a tail; any other
        // position gives false.
        val isTail = entry.groupPosition == GroupPosition.GROUP_BOTTOM ||
                entry.groupPosition == GroupPosition.STANDALONE
        val cardRendering = CardRendering(
            topPadding,
            bottomPadding,
            startPadding,
            endPadding,
            topMargin,
            bottomMargin,
            startMargin,
            endMargin,
            cornerRadius,
            isTail,
            bubbleColor,
            textColor
        )
        val context =
            container.getContext()
        // Resolved once per call and reused as the title of every fallback action.
        val simpleAction = context.getString(R.string.chat_sdk_message_input_copy)
        val groups = conversationGroups.messageGroups
        val author = conversationGroups.author
        // Sized to one card per message group; cards keep the order of the groups.
        val destination = ArrayList<CardItem>(groups.size)
        val iterator = groups.iterator()
        while (iterator.hasNext()) {
            val group = `iterator`.next() as MessageGroup
            val messages = `group`.messages
            // Sized to one action per message; actions keep message order within the card.
            val actions = ArrayList<CardAction>(`messages`.size)
            val iterator = messages.iterator()
            while (iterator.hasNext()) {
                val it = iterator.next() as ConversationItem
                // The first matching type wins: text messages become links, button messages become
                // action buttons, option messages become sized buttons, and any other item becomes
                // a fallback action with the copy label.
                val item: CardAction = if (`it` is TextMessage) {
                    val id = `it`.id
                    val text = it.text
                    val url = `it`.url
                    // The style comes from the group's author, not the message, so all link and
                    // option items built in one call share it.
                    val itemStyle: ItemStyle = ItemStyle.fromValue(author.value)
                    LinkItem(id, text, clickListener, url, itemStyle)
                } else if (`it` is ButtonMessage) {
                    val id = `it`.id
                    val title = `it`.text
                    val isPrimary = `it`.isPrimary
                    ActionButtonItem(id, title, clickListener, isPrimary)
                } else if (`it` is OptionMessage) {
                    val id = `it`.id
                    val title = `it`.text
                    val url = `it`.url
                    // Converts between the two enums by constant name, so a size whose name has no
                    // ButtonSize counterpart makes valueOf throw IllegalArgumentException.
                    val size = ButtonSize.valueOf(`it`.size.name)
                    val itemStyle: ItemStyle = ItemStyle.fromValue(author.value)
                    ButtonItem(
                        id,
                        title,
                        clickListener,
                        url,
                        size,
                        itemStyle
                    )
                } else {
                    val id = `it`.kind
                    // The item's kind is used as the action id, and the flag is always false for
                    // this fallback.
                    SimpleActionItem(id, simpleAction, clickListener, false)
                }
                `actions`.add(`item`)
            }
            val title: String = `group`.title
            val description: String = `group`.description
            val url: String = `group`.mediaUrl
            val mediaType: String = `group`.mediaType
            // Each card is built only after all of its actions are collected, so it receives the
            // finished list.
            val card =
                CardItem(`title`, description, url, mediaType, `actions`)
            `destination`.add(`card`)
        }
        val avatar = entry.avatarUrl
        // A null avatar URL leaves the avatar state null; otherwise the URL string is parsed with
        // no shape applied.
        return if (avatar != null) {
            val avatarImageState = AvatarImageState(
                avatarUrl = Uri.parse(avatar),
                shape = AvatarShape.NONE,
                backgroundColor = bottomMargin
            )
            CarouselCellState(destination, avatarImageState, cardRendering)
        } else {
            CarouselCellState(destination, null, cardRendering)
        }
    }
}
