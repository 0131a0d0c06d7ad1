/*
 * Binds message log entries to RecyclerView rows through adapter delegates. isForViewType claims
 * entries by message content type or by item class, onCreateViewHolder builds the row, and
 * onBindViewHolder fills the shared author, avatar and receipt parts with bindRow before it
 * renders a cell view through a mapper or render step. Classes that take a kind switch all three
 * methods on it, and some bind by the holder's class, so the holder a kind creates decides its
 * bind path. Callbacks are public vars with defaults; most are read inside tap lambdas, so
 * reassigning them reaches rows already bound, but ConversationStatusDelegate's handler is
 * captured at bind time.
 */
package app.chat.ui

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.log.MessageLogEntry
import app.chat.log.MessageLogItem
import app.action.ActionType
import app.chat.webview.ReplyType
import app.conversation.model.ConversationGroup
import app.conversation.model.FailedMessage
import app.conversation.model.FileContent
import app.conversation.model.FileMessage
import app.conversation.model.FileUploadContent
import app.conversation.model.FormContent
import app.conversation.model.FormResponseContent
import app.conversation.model.ImageContent
import app.conversation.model.LinkAction
import app.conversation.model.QuickReplyContent
import app.conversation.model.TextContent
import app.conversation.model.WebViewAction
import app.chat.extension.FileSize
import app.dispatch.DividerItem
import app.dispatch.ErrorItem
import app.dispatch.LoadingItem
import app.dispatch.SwitchingFunction
import conversation.ConversationInfo
import kotlinx.coroutines.flow.MutableStateFlow
import app.dispatch.TimestampItem
import app.mapper.MessageLogEntryMapper
import app.media.ViewingImageLoader
import app.messagelog.MessageLogDefaults
import colors.ColorUtils
import dispatch.DefaultUriHandler
import dispatch.ImageUriHandler
import dispatch.WebUriHandler
import file.view.FileRendering
import file.view.FileStateView
import form.view.ConversationFormView
import form.view.FieldResponse
import form.view.FormConfig
import form.view.FormContainerView
import form.view.FormResponse
import form.view.FormState
import form.view.FormItemChange
import form.view.FormSummary
import messaging.cache.StoredForm
import form.view.TextFormItem
import imageloading.ImageLoaderFactory
import java.text.DateFormat
import message.MessageDirection
import messaging.MessageEntry
import messaging.MessagingRendering
import messaging.MessagingTheme
import textcell.TextCellModel
import zendesk.carousel.CarouselCellView
import zendesk.ui.android.conversation.imagecell.ImageCellView
import zendesk.ui.android.conversation.textcell.TextCellView

/**
 * Yields null for any entry that is not a MessageLogItem, such as dividers or loading rows, so the
 * content checks in isForViewType are false for those rows.
 */
private fun content(item: MessageLogEntry) = (item as? MessageLogItem)?.message?.content

/**
 * Converts dp to pixels by the screen density and truncates toward zero: 12 dp at density 2.625 is
 * 31.5, which becomes 31 px.
 */
private fun Context.dp(value: Int) = (value * resources.displayMetrics.density).toInt()

/** The bubble of the others' messages: a light shade of the text colour over the background. */
private fun inboundBubble(theme: MessagingTheme) =
    androidx.core.graphics.ColorUtils.compositeColors(ColorUtils.adjustAlpha(theme.onBackgroundColor, 0.08f), theme.backgroundColor)

/** Text messages: the text cell, or the unsupported cell for an empty text (a deleted message). A tap on a failed one sends it again. */
class ConversationItemState : ConversationItemDelegate() {
    // Called with the tapped URL and webUriHandler; both are read when the tap happens, so
    // reassigning either also reaches rows bound earlier.
    var onUriClicked: (Any?, Any?) -> Unit = MessageLogDefaults.bubbleSpec
    var webUriHandler: WebUriHandler = DefaultUriHandler.WEB
    var imageUriHandler: ImageUriHandler = DefaultUriHandler.IMAGE
    // Receives the message of an entry whose status is FailedMessage when its cell is tapped.
    var onFailedMessageClicked: (Any?) -> Any? = MessageLogDefaults.failedSpec
    var onFormFocusChanged: (Any?) -> Any? = MessageLogDefaults.sendingSpec

    // Claims only message rows whose content is TextContent.
    override fun isForViewType(item: MessageLogEntry, items: List<MessageLogEntry>) = content(item) is TextContent

    override fun onCreateViewHolder(parent: ViewGroup) = AvatarMessageViewHolder(messageRow(parent), style.theme)

    // bindRow fills the author, avatar and receipt first; the text cell is then drawn inside
    // messageContainer.
    override fun onBindViewHolder(items: List<MessageLogEntry>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>?) {
        holder as AvatarMessageViewHolder
        val entry = messageEntry(items, position)
        val theme = style.theme
        bindRow(holder.itemView, holder.textView, holder.avatarView, holder.messageContainer, holder.receiptView, entry, theme)
        val context = holder.itemView.context
        // 12 dp at the sides and 8 dp above and below the text.
        val cell = holder.messageContainer.cell { TextCellView(context).apply { setPadding(context.dp(12), context.dp(8), context.dp(12), context.dp(8)) } }
        val inbound = entry.direction == MessageDirection.INBOUND
        // Inbound text uses onBackgroundColor because inboundBubble is only a faint tint over the
        // background; outbound text sits on messageColor, so it uses onMessageColor.
        val onBubble = if (inbound) theme.onBackgroundColor else theme.onMessageColor
        // isBlank also matches whitespace-only text, such as two spaces, not just an empty string.
        if ((entry.message.content as TextContent).text.isBlank()) {
            cell.render(TextCellRenderingMapper(cell, if (inbound) inboundBubble(theme) else theme.messageColor, onBubble, entry))
        } else {
            // Links take actionColor in the others' bubbles and onMessageColor in the user's,
            // which is the same colour as the outbound text.
            val link = if (inbound) theme.actionColor else theme.onMessageColor
            // Backgrounds (inbound, outbound, failed), text colours (inbound, outbound, failed), then links, labels,
            // separator, timestamps and avatar labels, each for the user's side and the others'.
            val mapper = TextCellDataMapper(
                entry, inboundBubble(theme), theme.messageColor, ColorUtils.adjustAlpha(theme.errorColor, 0.2f),
                theme.onBackgroundColor, theme.onMessageColor, theme.errorColor, cell, holder,
                link, link, onBubble, onBubble, onBubble, theme.receiptTextColor, theme.receiptTextColor, onBubble, onBubble,
            )
            // Keeps the state's a field as it is and replaces the rest with the mapper's result
            // for it.state; link taps go to onUriClicked with the webUriHandler current at tap
            // time.
            cell.render { TextCellModel(it.a, { url -> onUriClicked(url, webUriHandler) }, mapper(it.state)) }
        }
        // Set on every bind, so it replaces whatever listener a recycled cell had and checks the
        // status of the entry bound now.
        cell.setOnClickListener { if (entry.status is FailedMessage) onFailedMessageClicked(entry.message) }
    }
}

/**
 * R8's merged row: kind 0 the headers (the new-messages divider, a time), kind 1 image messages (a tap
 * opens the image with [uriHandler], or hands a failed one's message to [onFailedMessageClicked]), kind 2 a submitted form's answers.
 */
class ConversationMessageDelegate(private val kind: Int) : ConversationItemDelegate() {
    /**
     * A tapped image's URL is opened as an IMAGE action with ReplyType.BOT; the handler is read at
     * tap time.
     */
    var uriHandler: WebUriHandler = DefaultUriHandler.WEB
    var onFailedMessageClicked: (Any?) -> Any? = MessageLogDefaults.failedSpec

    /**
     * Header rows are matched by item class; image rows and form-answer rows are matched by
     * message content.
     */
    override fun isForViewType(item: MessageLogEntry, items: List<MessageLogEntry>) = when (kind) {
        0 -> item is DividerItem || item is TimestampItem
        1 -> content(item) is ImageContent
        else -> content(item) is FormResponseContent
    }

    /**
     * Kind 0 gets a bare, full-width, centred TextView at 12 sp, with no avatar and no bubble.
     */
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = when (kind) {
        0 -> CellViewHolder(TextView(parent.context).apply {
            gravity = Gravity.CENTER
            textSize = 12f
            layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        })
        1 -> MessageViewHolder(messageRow(parent), style.theme)
        else -> ChatMessageViewHolderCompat(messageRow(parent), style.theme)
    }

    /**
     * Dispatches on the holder's class rather than on kind, so each branch runs only for the
     * holder type its kind created.
     */
    override fun onBindViewHolder(items: List<MessageLogEntry>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>?) {
        val theme = style.theme
        val context = holder.itemView.context
        when (holder) {
            is CellViewHolder -> (holder.itemView as TextView).apply {
                // A divider marked NEW_MESSAGES shows fixed text, and other dividers show their
                // own text. Any other item is treated as a TimestampItem and formatted in the
                // default locale, with a medium date and a short time.
                text = when (val item = items[position]) {
                    is DividerItem -> if (item.text == MessageLogEntryMapper.NEW_MESSAGES) "New messages" else item.text
                    else -> DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format((item as TimestampItem).timestamp)
                }
                setTextColor(theme.receiptTextColor)
            }
            is MessageViewHolder -> {
                val entry = messageEntry(items, position)
                bindRow(holder.itemView, holder.textView, holder.avatarView, holder.messageContainer, holder.receiptView, entry, theme)
                val image = entry.message.content as ImageContent
                // The name is the part of the URL after its last slash, so a path ending in
                // /a/b.png gives b.png; a URL with no slash is used whole.
                val file = FileMessage(image.mediaUrl, image.mediaUrl.substringAfterLast('/'), "image/*")
                val rendering = MessagingRendering(context, context.resources.displayMetrics.density, entry.message)
                // The renderer gets the failed-message callback and a loader whose tap opens the
                // image URL through uriHandler; both are read when they are invoked.
                holder.messageContainer.cell { ImageCellView(context) }.render(ImageCellRenderer(
                    file, rendering, context.dp(240), context.dp(160), context.dp(320),
                    { message: Any? -> onFailedMessageClicked(message) },
                    ViewingImageLoader(ImageLoaderFactory.getImageLoader(context)) { url -> uriHandler.openUri(url, ActionType.IMAGE, false, ReplyType.BOT) },
                ))
            }
            is ChatMessageViewHolderCompat -> {
                val entry = messageEntry(items, position)
                bindRow(holder.itemView, holder.authorText, holder.avatarView, holder.contentLayout, holder.receiptView, entry, theme)
                // Each submitted field becomes one FieldResponse, in the same order as fields.
                val answers = (entry.message.content as FormResponseContent).fields.map { FieldResponse(response = it) }
                // Only formResponse is replaced in the view's current state; the 16 dp spacing is
                // passed as a float.
                holder.contentLayout.cell { FormContainerView(context) }.render { it.copy(formResponse = FormResponse(answers, context.dp(16).toFloat())) }
            }
        }
    }
}

/**
 * R8's merged row: kind 0 the log's loading rows (older messages loading, or failed with a retry that
 * runs [listener]; someone typing), kind 1 a quick reply's buttons (a tap hands the reply to [listener]).
 */
class ConversationBubbleDelegate(private val kind: Int) : ConversationItemDelegate() {
    /**
     * Untyped: kind 0 calls it with no arguments and kind 1 calls it with the reply text. It must
     * hold a function of that shape before a row is tapped, or the cast fails.
     */
    var listener: Function<*>? = null

    /**
     * Loading and error rows are matched by item class, quick replies by content.
     */
    override fun isForViewType(item: MessageLogEntry, items: List<MessageLogEntry>) =
        if (kind == 0) item is LoadingItem || item is ErrorItem else content(item) is QuickReplyContent

    /**
     * Both kinds get a full-width row, and quick-reply buttons line up at the end side.
     */
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = CellViewHolder(
        if (kind == 0) TextView(parent.context).apply { gravity = Gravity.CENTER } else LinearLayout(parent.context).apply { gravity = Gravity.END }
    ).apply { itemView.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT) }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(items: List<MessageLogEntry>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>?) {
        val item = items[position]
        if (kind == 0) {
            val row = holder.itemView as TextView
            row.setTextColor(style.theme.receiptTextColor)
            // ErrorItem is checked first, and every other item here is a LoadingItem. Any id other
            // than LOAD_MORE is shown as a typer's label, so an id of Support gives "Support is
            // typing…".
            row.text = when {
                item is ErrorItem -> "Couldn't load earlier messages. Tap to retry."
                (item as LoadingItem).id == MessageLogEntryMapper.LOAD_MORE -> "Loading earlier messages…"
                else -> "${item.id} is typing…"
            }
            // Non-error rows get a null listener, so a recycled holder drops the retry it had as
            // an error row.
            row.setOnClickListener(if (item is ErrorItem) { _ -> (listener as () -> Any?)() } else null)
            return
        }
        val row = holder.itemView as LinearLayout
        // Clears the buttons left from the entry this row showed before, so replies never pile up
        // when the row is reused.
        row.removeAllViews()
        (content(item) as QuickReplyContent).replies.forEach { reply ->
            row.addView(Button(row.context).apply { text = reply; setOnClickListener { (listener as (Any?) -> Any?)(reply) } })
        }
    }
}

/**
 * Carousel messages: CarouselCellStateMapper's cards. A tap on a link opens it with [onUriClicked]; on a web-view
 * action, [webViewUriHandler] opens its url at its size; on another action, its id and the message go to [onCarouselAction].
 */
class ConversationPostbackDelegate : ConversationItemDelegate() {
    var onUriClicked: (Any?, Any?) -> Unit = MessageLogDefaults.bubbleSpec
    var webUriHandler: WebUriHandler = DefaultUriHandler.WEB
    var webViewUriHandler: ImageUriHandler = DefaultUriHandler.IMAGE
    var onCarouselAction: (Any?, Any?) -> Unit = MessageLogDefaults.groupSpec

    override fun isForViewType(item: MessageLogEntry, items: List<MessageLogEntry>) = content(item) is ConversationGroup

    override fun onCreateViewHolder(parent: ViewGroup) = ChatMessageViewHolder(messageRow(parent), style.theme)

    override fun onBindViewHolder(items: List<MessageLogEntry>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>?) {
        holder as ChatMessageViewHolder
        val entry = messageEntry(items, position)
        val theme = style.theme
        bindRow(holder.itemView, holder.authorText, holder.avatarView, holder.contentLayout, holder.receiptView, entry, theme)
        // The carousel shows the avatar itself.
        holder.avatarView.visibility = android.view.View.GONE
        val context = holder.itemView.context
        val group = entry.message.content as ConversationGroup
        // Actions from every card are flattened into two lists at bind time, and a tap looks up
        // its id in them. If ids repeat, the first card's action wins.
        val links = group.items.flatMap { it.messages }.filterIsInstance<LinkAction>()
        val webViews = group.items.flatMap { it.messages }.filterIsInstance<WebViewAction>()
        // 8 dp of padding on every side and no margins; the corner radius 16 is passed as a raw
        // number, not converted through dp.
        val padding = context.dp(8)
        val cell = holder.contentLayout.cell { CarouselCellView(context).apply { layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT) } }
        // A link match calls onUriClicked, which yields Unit, so the elvis chain stops there. Only
        // an id that matches neither list reaches onCarouselAction. A web view's size is converted
        // to FileSize by constant name.
        cell.render(CarouselCellStateMapper(
            entry, padding, padding, padding, padding, 0, 0, 0, 0, 16, inboundBubble(theme), theme.onBackgroundColor,
            holder, holder.contentLayout, group,
        ) { id ->
            links.firstOrNull { it.id == id }?.let { onUriClicked(it.url, webUriHandler) }
                ?: webViews.firstOrNull { it.id == id }?.let { webViewUriHandler.openWebView(it.url, FileSize.valueOf(it.size.name), ReplyType.fromValue(group.sourceType.value)) }
                ?: onCarouselAction(id, entry.message)
        })
    }
}

/**
 * R8's merged row: kind 0 forms (their answers go with the message to [listener] when done; the answers so
 * far, in [payload] by form, to [clickListener]; those kept from before, by form in [forms], shown again);
 * kind 1 file messages (a tap opens the file with the URI [handler], or hands a failed one's message to [listener]).
 */
class ConversationStatusDelegate(private val kind: Int) : ConversationItemDelegate() {
    /**
     * Captured into a file row's open action at bind time, so a new handler reaches only rows
     * bound after it is set.
     */
    var handler: Any? = DefaultUriHandler.WEB
    /**
     * Must be a mutable map before any form field changes. It collects the latest change of every
     * form this delegate binds, keyed by form id, and the whole map goes to clickListener.
     */
    var payload: Any? = null
    var listener: Function<*>? = null
    var clickListener: Function<*>? = null
    /**
     * Stored answers by message id; a value that is not a StoredForm restores nothing.
     */
    var forms: Map<String, Any?> = emptyMap()

    /**
     * Kind 1 takes both sent files and uploads still in progress.
     */
    override fun isForViewType(item: MessageLogEntry, items: List<MessageLogEntry>) =
        if (kind == 0) content(item) is FormContent else content(item).let { it is FileContent || it is FileUploadContent }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        if (kind == 0) ChatMessageViewHolderCompat(messageRow(parent), style.theme) else FileMessageViewHolder(messageRow(parent), style.theme)

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(items: List<MessageLogEntry>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>?) {
        val entry = messageEntry(items, position)
        val theme = style.theme
        val context = holder.itemView.context
        // Branches on the holder's class; ChatMessageViewHolderCompat is the holder kind 0
        // creates.
        if (holder is ChatMessageViewHolderCompat) {
            bindRow(holder.itemView, holder.authorText, holder.avatarView, holder.contentLayout, holder.receiptView, entry, theme)
            val form = entry.message.content as FormContent
            holder.contentLayout.cell { ConversationFormView(context) }.render {
                // One TextFormItem is made per field, whatever the field's kind. Stored answers
                // are keyed by strings parsed as ints and then sorted, so keys "2" and "0" become
                // indices 0 then 2; a key that is not a number throws NumberFormatException.
                FormState(
                    formId = entry.message.id,
                    items = form.fields.map { TextFormItem() },
                    summaries = (forms[entry.message.id] as? StoredForm)?.let { stored ->
                        mapOf(stored.formId to FormSummary(stored.formId, stored.fields.entries.associate { (i, v) -> i.toInt() to FormItemChange(i.toInt(), v) }.toSortedMap()))
                    }.orEmpty(),
                    config = FormConfig(cornerRadius = context.dp(16).toFloat(), accentColor = theme.actionColor, onAccentColor = theme.onActionColor),
                    onFormCompleted = { answers -> (listener as (Any?, Any?) -> Any?)(answers, entry.message) },
                    onFieldChanged = { change, formId ->
                        (payload as MutableMap<Any, Any>)[formId] = change
                        (clickListener as (Any?) -> Any?)(payload)
                    },
                )
            }
            // Form rows stop here and never reach the file code.
            return
        }
        holder as FileMessageViewHolder
        bindRow(holder.itemView, holder.authorText, holder.avatarView, holder.contentLayout, holder.receiptView, entry, theme)
        // Built anew on each bind from the handler current at that moment, with a BOT reply type.
        val open = SwitchingFunction(28, handler, ConversationInfo(MutableStateFlow(ReplyType.BOT.value)))
        val rendering = MessagingRendering(context, context.resources.displayMetrics.density, entry.message)
        // Uploads, failed files and sent files each get their own render step. The failed case is
        // checked before the mapper, so a failed file's tap reaches listener instead of open.
        val step: (FileRendering) -> FileRendering = when (val file = entry.message.content) {
            // A file on its way: its name and size, in the user's colours faded.
            is FileUploadContent -> { it -> RenderStepFunction(file, theme.onMessageColor, ColorUtils.adjustAlpha(theme.messageColor, 0.5f), rendering, open, 0)(it) as FileRendering }
            else -> {
                // The cast holds because, for this kind, isForViewType admits only FileContent and
                // FileUploadContent.
                val info = file as FileContent
                if (entry.status is FailedMessage) {
                    { RenderStepFunction(info, theme.onMessageColor, ColorUtils.adjustAlpha(theme.errorColor, 0.2f), rendering, listener as Function1<*, *>, 1)(it) as FileRendering }
                } else {
                    // Text and icon (the others', the user's), then the bubbles: the others', the user's, a failed one.
                    FileMessageMapper(
                        entry, theme.onBackgroundColor, theme.onMessageColor, info, inboundBubble(theme), theme.messageColor,
                        ColorUtils.adjustAlpha(theme.errorColor, 0.2f), open, context.resources,
                    )
                }
            }
        }
        // updateState applies the chosen step to the view's current FileRendering.
        holder.contentLayout.cell { FileStateView(context) }.updateState(step)
    }
}
