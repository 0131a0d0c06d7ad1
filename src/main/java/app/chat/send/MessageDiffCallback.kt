/*
 * Defines two comparisons of chat items. a is the items' own equality. b demands that both items
 * be the same kind and then compares the key that kind uses: text, timestamp, message ID or
 * loading ID. For text and image messages, compareWithNewItem pulls each side's postback action
 * through getPostbackAction, so two messages with the same ID but different postback buttons do
 * not match.
 */
package app.chat.send

import O4.b
import app.conversation.model.ActionIdHolder
import app.conversation.model.ButtonMessage
import app.conversation.model.ContentType
import app.conversation.model.ImageContent
import app.conversation.model.MessageAction
import app.conversation.model.MessageContent
import app.conversation.model.TextContent
import app.dispatch.ActionItem
import app.dispatch.ButtonMessageItem
import app.dispatch.ChatItem
import app.dispatch.DividerItem
import app.dispatch.ErrorItem
import app.dispatch.FileItem
import app.dispatch.ImageMessageItem
import app.dispatch.LoadingItem
import app.dispatch.MessagingItemStyle
import app.dispatch.TextMessageItem
import app.dispatch.TimestampItem

internal class MessageDiffCallback : b<ChatItem>() {
    override fun a(oldItem: ChatItem, newItem: ChatItem): Boolean {
        // Only as deep as each ChatItem subclass defines equals.
        return oldItem == newItem
    }

    override fun b(oldItem: ChatItem, newItem: ChatItem): Boolean {
        // Any mixed pair, for example a TimestampItem against a DividerItem, reaches the else
        // branch and gives false.
        return when {
            oldItem is DividerItem && newItem is DividerItem -> {
                oldItem.text == newItem.text
            }
            oldItem is TimestampItem && newItem is TimestampItem -> {
                oldItem.timestamp == newItem.timestamp
            }
            // Both contents must be TEXT; otherwise the pair falls through to the later branches.
            oldItem is TextMessageItem && newItem is TextMessageItem &&
                oldItem.message.content.type == ContentType.TEXT &&
                newItem.message.content.type == ContentType.TEXT -> {
                val (isOldPostbackMessageAction, isNewPostbackMessageAction, oldPostbackMessageAction, newPostbackMessageAction) =
                    compareWithNewItem(oldItem.message.content, newItem.message.content, true)
                // Postbacks count only when both sides have one: same ID 5 with differing postback
                // buttons gives false, while a postback on one side only is ignored and the ID
                // decides.
                if (isNewPostbackMessageAction && isOldPostbackMessageAction) {
                    return oldItem.message.id == newItem.message.id && newPostbackMessageAction == oldPostbackMessageAction
                }
                oldItem.message.id == newItem.message.id
            }
            oldItem is ImageMessageItem && newItem is ImageMessageItem &&
                oldItem.message.content.type == ContentType.IMAGE &&
                newItem.message.content.type == ContentType.IMAGE -> {
                val (isOldPostbackMessageAction, isNewPostbackMessageAction, oldPostbackMessageAction, newPostbackMessageAction) =
                    compareWithNewItem(oldItem.message.content, newItem.message.content, false)
                // Same rule as the text branch, applied to image actions.
                if (isNewPostbackMessageAction && isOldPostbackMessageAction) {
                    return oldItem.message.id == newItem.message.id && newPostbackMessageAction == oldPostbackMessageAction
                }
                oldItem.message.id == newItem.message.id
            }
            // The remaining message kinds match on message ID alone, without looking at actions.
            oldItem is ButtonMessageItem && newItem is ButtonMessageItem ->
                oldItem.message.id == newItem.message.id
            oldItem is MessagingItemStyle && newItem is MessagingItemStyle ->
                oldItem.message.id == newItem.message.id
            oldItem is ActionItem && newItem is ActionItem ->
                oldItem.message.id == newItem.message.id
            oldItem is FileItem && newItem is FileItem ->
                oldItem.message.id == newItem.message.id
            // Error items match on their text, so two errors with equal text count as the same
            // entry.
            oldItem is ErrorItem && newItem is ErrorItem ->
                oldItem.text == newItem.text
            oldItem is LoadingItem && newItem is LoadingItem ->
                oldItem.id == newItem.id
            else -> false
        }
    }

    /**
     * isText must match both contents. True reads them as TextContent (the other contents of type TEXT,
     * forms and quick replies, have no actions) and false casts them to ImageContent, where a mismatch throws.
     */
    fun compareWithNewItem(
        oldContent: MessageContent,
        newContent: MessageContent,
        isText: Boolean
    ): PostbackDiffData {
        // New content is read first, but the result is stored old before new, matching the
        // destructuring order in b; as? TextContent yields null actions instead of throwing.
        val (isNewPostbackMessageAction, newPostbackMessageAction) = getPostbackAction(if (isText) {
            (newContent as? TextContent)?.actions
        } else {
            (newContent as ImageContent).actions
        })
        val (isOldPostbackMessageAction, oldPostbackMessageAction) = getPostbackAction(if (isText) {
            (oldContent as? TextContent)?.actions
        } else {
            (oldContent as ImageContent).actions
        })
        return PostbackDiffData(
            isOldPostbackMessageAction,
            isNewPostbackMessageAction,
            oldPostbackMessageAction,
            newPostbackMessageAction
        )
    }

    /**
     * Takes the first action whose actionId is POSTBACK, which the cast requires to be a
     * ButtonMessage; a null list, an empty list or no match gives false and null.
     */
    private fun getPostbackAction(actions: List<MessageAction>?): Pair<Boolean, ButtonMessage?> {
        val needsNotification: ButtonMessage? = actions?.find { action: MessageAction ->
            action.actionId == ActionIdHolder.POSTBACK
        } as ButtonMessage?
        return if (needsNotification != null) {
            true to needsNotification
        } else {
            false to null
        }
    }
}
