/*
 * Renders chat message rows and cells with the real adapter, mappers and views under Robolectric,
 * and checks what each produces from a message. msg builds a Message with the given content,
 * author and status, with an id taken from the content's hash code. entry wraps such a message in
 * a MessageEntry with a direction, a standalone group position, a time label and an avatar URL.
 * The tests cover the adapter's view types and bound texts, text-cell and receipt states by
 * direction and status, file and image cell states and their tap actions, Compose placement by
 * alignment, and carousel mapping, buttons and spacing.
 */
package app.chat.ui

import android.net.Uri
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.foundation.layout.Box
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.round
import app.chat.log.MessageLogItem
import app.compose.ComposeHost
import app.chat.send.MessageListAdapter
import app.conversation.model.*
import app.dispatch.DividerItem
import app.dispatch.ErrorItem
import app.dispatch.LoadingItem
import app.messaging.ui.ImageCellRendering
import app.ui.theme.MessagingTheme
import appearance.GroupPosition
import file.view.FileRendering
import file.view.FileState
import form.view.ConversationFormView
import form.view.FormContainerView
import java.util.Date
import message.MessageDirection.INBOUND
import message.MessageDirection.OUTBOUND
import messaging.MessageEntry
import messaging.MessagingRendering
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import receipt.ReceiptModel
import receipt.ReceiptStatus.*
import textcell.TextCellData
import textcell.TextCellModel
import zendesk.carousel.*
import zendesk.ui.android.conversation.imagecell.ImageCellView
import zendesk.ui.android.conversation.textcell.TextCellView

@RunWith(RobolectricTestRunner::class)
class MessageCellsTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Three colours passed to MessagingTheme; the theme goes to the view holders and the receipt
     * mapper below.
     */
    private val theme = MessagingTheme(0xFF1F73B7.toInt(), 0xFF2F3941.toInt(), 0xFFCC3340.toInt())

    /**
     * Ids come from the content's hashCode, so two messages with equal content share an id; the
     * date is fixed at Date(0).
     */
    private fun msg(content: MessageContent, author: String? = "Bot", status: MessageStatus = SentMessage()) =
        Message("m" + content.hashCode(), ViewModelKind(author, null), status, Date(0), null, content, null, null, "l")

    /**
     * Defaults to an outbound text message; the avatar URL given here is what the carousel test
     * reads back.
     */
    private fun entry(status: MessageStatus, direction: message.MessageDirection = OUTBOUND, content: MessageContent = TextContent("Hi")) =
        MessageEntry(msg(content, status = status), direction, GroupPosition.STANDALONE, "10:00", "https://a/b.png")

    @Test
    fun adapterBindsEachEntryThroughItsDelegate() {
        // A card with one postback action, used twice so the carousel holds two cards.
        val card = CarouselCard("Plan", "All", "", "", listOf(PostbackAction("Choose")))
        // One item for each row kind: a divider, two texts (one empty), an image, a file, a
        // carousel, a form, a form response, quick replies, a load-more loading row, its error row
        // and a typing row.
        val log = listOf(
            DividerItem("new_messages"), MessageLogItem(msg(TextContent("Hi"))), MessageLogItem(msg(TextContent(""))),
            MessageLogItem(msg(ImageContent("https://a/p.png"))), MessageLogItem(msg(FileContent("https://a/f/T.pdf", "T.pdf", size = 2048))),
            MessageLogItem(msg(ConversationGroup(listOf(card, card), AuthorValue.BOT, false))), MessageLogItem(msg(FormContent(listOf("Name")))),
            MessageLogItem(msg(FormResponseContent(listOf("Ann", "ann@x")))), MessageLogItem(msg(QuickReplyContent(listOf("Yes", "No")))),
            LoadingItem("load_more"), ErrorItem("load_more"), LoadingItem("Ann"),
        )
        val adapter = MessageListAdapter().apply { submitList(log) }
        // Creates and binds one holder per position on a throwaway parent, so every delegate is
        // exercised without a RecyclerView.
        val rows = log.indices.map { adapter.createViewHolder(FrameLayout(context), adapter.getItemViewType(it)).also { h -> adapter.bindViewHolder(h, it) } }
        // View types by position: the two text messages, one of them empty, share type 2, and the
        // last three items all share type 8.
        assertEquals(listOf(3, 2, 2, 4, 7, 1, 0, 5, 6, 8, 8, 8), rows.map { it.itemViewType })
        // A message cell is the first child of the row's content container.
        fun cell(i: Int) = rows[i].itemView.findViewById<LinearLayout>(zendesk.ui.android.R.id.chat_message_content_container)!!.getChildAt(0)
        // The divider, load-more, error and typing rows are plain TextViews whose text is read
        // directly.
        val texts = listOf(0, 9, 10, 11).map { (rows[it].itemView as TextView).text.toString() }
        assertEquals(listOf("New messages", "Loading earlier messages…", "Couldn't load earlier messages. Tap to retry.", "Ann is typing…"), texts)
        // An empty text still gets a text cell, which shows the unsupported-content text.
        assertEquals(listOf("Hi", "This message can't be shown."), listOf(1, 2).map { (cell(it) as TextCellView).text.toString() })
        // A delivered message of the business, last of its run, shows no failure.
        assertEquals(receipt.ReceiptStatus.INBOUND, rows[1].itemView.findViewById<zendesk.ui.android.conversation.receipt.MessageReceiptView>(zendesk.ui.android.R.id.chat_message_receipt)!!.rendering.state.receiptStatus)
        // The image cell keeps the content's URL, parsed to a Uri.
        assertEquals(Uri.parse("https://a/p.png"), (cell(3) as ImageCellView).rendering.state.url)
        // A size of 2048 is expected to read 1.95 kB, shown next to the content's file name.
        assertEquals(listOf("T.pdf", "1.95 kB"), listOf(zendesk.ui.android.R.id.file_name, zendesk.ui.android.R.id.file_size).map { cell(4).findViewById<TextView>(it)!!.text.toString() })
        // Both cards of the group reach the carousel cell.
        assertEquals(2, (cell(5) as CarouselCellView).state.cellData.size)
        // The form cell gets one field view per form entry.
        assertEquals(1, (cell(6) as ConversationFormView).fieldViews.size)
        // The form response cell has one child per answered value.
        assertEquals(2, (cell(7) as FormContainerView).childCount)
        // Quick replies render as one button per option directly in the row, not inside a content
        // container.
        assertEquals(listOf("Yes", "No"), (rows[8].itemView as LinearLayout).let { row -> (0 until row.childCount).map { (row.getChildAt(it) as Button).text } })
    }

    @Test
    fun textCellsAndReceiptsFollowDirectionAndStatus() {
        // One TextCellView is reused as the target of every mapping.
        val view = TextCellView(context)
        // Maps an entry onto a fresh TextCellData. The positional ints 1, 2, 3, 4 and 6 and the
        // colour 0xFF000000 come back as the colours asserted below, and the holder wraps a real
        // message row.
        fun text(e: MessageEntry) = TextCellDataMapper(e, 1, 2, 3, 4, 0xFF000000.toInt(), 6, view, AvatarMessageViewHolder(messageRow(FrameLayout(context)), theme), 0, 0, 0, 0, 0, 0, 0, 0, 0)(TextCellData())
        // Inbound pending gives background 1 and text 4. Outbound pending gives background 2 and
        // text 0xA8000000. Outbound read gives background 2 with the 0xFF000000 passed in. Failed
        // gives background 3 and text 6.
        assertEquals(listOf(1 to 4, 2 to 0xA8000000.toInt(), 2 to 0xFF000000.toInt(), 3 to 6), listOf(entry(PendingMessage(), INBOUND), entry(PendingMessage()), entry(ReadStatus()), entry(FailedStatus())).map { text(it).run { backgroundColor to textColor } })
        // A sent text message offers exactly one action, Copy.
        assertEquals(listOf(actions.CellAction("Copy")), text(entry(SentMessage())).entityActionStates)
        // The rendering mapper on a sent text entry yields the unsupported-message text with
        // background 7 and text 0x80000000, not the 0xFF000000 passed in.
        val unsupported = TextCellRenderingMapper(view, 7, 0xFF000000.toInt(), entry(SentMessage()))(TextCellModel()).state
        assertEquals(listOf<Any?>("This message can't be shown.", 7, 0x80000000.toInt()), listOf(unsupported.text, unsupported.backgroundColor, unsupported.textColor))
        // Each receipt is read as a pair of status and temporary flag; the inbound flag passed in
        // is derived from the entry's direction.
        fun receipt(e: MessageEntry) = ReceiptStatusMapper(theme, e, e.direction == INBOUND, e.direction, e.status, false)(ReceiptModel()).state.run { receiptStatus to isTemporaryState }
        // Only outbound pending is temporary. Read and sent outbound both show OUTBOUND_SENT, and
        // an inbound ErrorStatus maps to INBOUND_FAILED.
        assertEquals(listOf(receipt.ReceiptStatus.INBOUND to false, INBOUND_FAILED to false, OUTBOUND_SENDING to true, OUTBOUND_SENT to false, OUTBOUND_SENT to false, OUTBOUND_FAILED to false),
            listOf(entry(SentMessage(), INBOUND), entry(ErrorStatus(), INBOUND), entry(PendingMessage()), entry(SentMessage()), entry(ReadStatus()), entry(FailedStatus())).map(::receipt))
    }

    @Test
    fun fileAndImageCellsTakeNameSizeAndStateFromTheMessage() {
        // Builds a FileState from a file content of size 9, with the status of the entry given.
        fun file(url: String, status: MessageStatus) = FileStateBuilder(FileContent(url, "x", size = 9), 1, entry(status), 2, 0xFF000003.toInt(), 0xFF000004.toInt())(FileState("", 0, 0, 0, 0, null))
        // A name query parameter overrides the file name from the path. A sent message keeps
        // background 0xFF000003 and gets the outbound tail drawable.
        assertEquals(FileState("Report.pdf", 9, 1, 1, 0xFF000003.toInt(), zendesk.ui.android.R.drawable.zuia_cell_tail_outbound), file("https://a/f/a.pdf?name=Report.pdf", SentMessage()))
        // Without that parameter the name is the last path segment; pending uses 0x80000003 and
        // error 0x80000004, derived from the two colours passed.
        assertEquals(listOf("a.pdf" to 0x80000003.toInt(), "a.pdf" to 0x80000004.toInt()), listOf(PendingMessage(), ErrorStatus()).map { file("https://a/f/a.pdf", it).run { fileName to backgroundColor } })
        val opened = ArrayList<Any?>()
        // Tapping this failed file cell passes the message itself to the callback, as the final
        // list shows.
        val rendering = MessagingRendering(context, 2f, msg(FileContent("https://a/f", "f"), status = FailedStatus()))
        RenderStepFunction(rendering.message.content, 5, 6, rendering, { m: Any? -> opened.add(m) }, 1).invoke(FileRendering {}).let { (it as FileRendering).action() }
        // Records opened URIs in the same list as the callback, so the final assertion also checks
        // the order of the taps.
        val opener = object : app.source.LinkOpener { override fun openUri(uri: String, urlSource: app.action.ActionType?, shouldDismiss: Boolean, sourceType: app.chat.extension.SourceType) { opened.add(uri) } }
        // A file upload rendered through a kind 28 SwitchingFunction that wraps the opener; its
        // action opens the upload's content URI.
        val upload = RenderStepFunction(FileUploadContent("content://f/1", "up.txt", 9, "text/plain"), 5, 6, rendering, app.dispatch.SwitchingFunction(28, opener, conversation.ConversationInfo(kotlinx.coroutines.flow.MutableStateFlow("bot"))), 0)(FileRendering {}) as FileRendering
        upload.action()
        // Expected order: the failed message, then the upload's URI, then the upload's file name,
        // which the test appends itself.
        assertEquals(listOf<Any?>(rendering.message, "content://f/1", "up.txt"), opened + upload.state.fileName)
        // A viewing loader that records whatever it is asked to show in the same list.
        val loader = app.media.ViewingImageLoader(imageloading.ImageLoaderFactory.getImageLoader(context)) { opened.add(it) }
        fun image(r: MessagingRendering) = ImageCellView(context).apply { render(ImageCellRenderer(FileContent("https://a/p.png", "p.png", "image/png"), r, 30, 20, 10, { m: Any? -> opened.add(m) }, loader)) }
        val image = image(rendering)
        // The URL fills both Uri fields, and the ints 30, 20, 20 and 10 follow the arguments. The
        // placeholder is copied from the actual state, so it is not compared.
        assertEquals(ImageCellRendering.State(Uri.parse("https://a/p.png"), Uri.parse("https://a/p.png"), "image/png", true, false, 30, 20, 20, 10, image.rendering.state.placeholder), image.rendering.state)
    }

    @Test
    fun placementKindsPlaceChildrenByAlignment() {
        // A set, so positions are compared regardless of placement order.
        val at = HashSet<IntOffset>()
        val seen = Modifier.onPlaced { at.add(it.positionInParent().round()) }
        // Every child is measured at exactly 10 by 10.
        val ten = Constraints.fixed(10, 10)
        ComposeHost().show {
            Layout({ Box(seen); Box(seen) }) { children, _ ->
                val placeables = children.map { it.measure(ten) }.toTypedArray<Placeable?>()
                // Two children at x 5 and 50, aligned to the bottom of a 40-high slot: y = 40 - 10
                // = 30.
                layout(100, 40) { RenderStepFunction(placeables, G0.f0_2(Alignment.Bottom), 40, 40, intArrayOf(5, 50))(this) }
            }
            Layout({ Box(seen) }) { children, _ ->
                val placeable = children[0].measure(ten)
                val scope = this
                // One child centred in a 100 by 40 area: x = (100 - 10) / 2 = 45 and y = (40 - 10)
                // / 2 = 15.
                layout(100, 40) { RenderStepFunction(G0.x0_2 { size, dir -> Alignment.Center.align(IntSize.Zero, size, dir) }, 100, placeable, 40, scope)(this) }
            }
        }
        assertEquals(setOf(IntOffset(5, 30), IntOffset(50, 30), IntOffset(45, 15)), at)
    }

    @Test
    fun carouselMapsGroupsToCardsWithActionsAndButtons() {
        // One card with four action kinds, in the order the mapped items are checked.
        val card = CarouselCard("Plan", "All", "", "", listOf(LinkAction("Site", "https://a"), PostbackAction("Buy", isPrimary = true), WebViewAction("Open", size = WebViewSize.FULL), ShareAction()))
        val clicked = ArrayList<String>()
        val holder = ChatMessageViewHolder(messageRow(FrameLayout(context)), theme)
        // Maps an inbound entry with a one-card group; clicked::add records the text of clicked
        // actions.
        val state = CarouselCellStateMapper(entry(SentMessage(), INBOUND), 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, holder, holder.contentLayout, ConversationGroup(listOf(card), AuthorValue.SURVEY, false), clicked::add)(CarouselCellState(emptyList<Any>(), null, CarouselRendering()))
        val actions = (state.cellData.single() as CardItem).actions.map { it as CarouselAction }
        // Each action kind maps to its own item class, and the share action becomes a
        // CarouselAction labelled Copy.
        assertEquals(listOf("LinkItem", "ActionButtonItem", "ButtonItem", "CarouselAction"), actions.map { it.javaClass.simpleName })
        assertEquals(listOf("Site", "Buy", "Open", "Copy"), actions.map { it.text })
        assertEquals(listOf(style.ActionSize.FULL, true), listOf((actions[2] as ButtonItem).size, (actions[1] as carousel.ActionButtonItem).isPrimary))
        // The avatar URL comes from the entry, and with the entry's standalone position the cell
        // is marked as a tail.
        assertEquals(listOf<Any?>(Uri.parse("https://a/b.png"), true), listOf(state.avatarImageState?.avatarUrl, state.rendering.isTail))
        val actionsHolder = ActionsViewHolder(android.view.LayoutInflater.from(context).inflate(zendesk.ui.android.R.layout.zuia_view_carousel_item, null), imageloading.ImageLoaderFactory.getImageLoader(context))
        // Adds one button per action, then clicks the second one, Buy.
        actions.forEach { actionsHolder.addButton(it, 1, 2, false) }
        actionsHolder.buttonContainer.getChildAt(1).performClick()
        assertEquals(listOf(4, "Buy"), listOf(actionsHolder.buttonContainer.childCount, clicked.single()))
        val list = CarouselCellView(context).apply { render { state } }
        list.measure(0, 0); list.layout(0, 0, 2000, 500)
        // Offsets for the second child with spacing 7: the space goes on the left in normal order
        // and on the right when reversed.
        val offsets = listOf(false, true).map { reverse -> android.graphics.Rect().also { CarouselSpacingDecoration().apply { spacing = 7; this.reverse = reverse }.getItemOffsets(it, list.getChildAt(1), list, androidx.recyclerview.widget.RecyclerView.State()) } }
        assertEquals(listOf(7 to 0, 0 to 7), offsets.map { it.left to it.right })
        // The first child is the avatar holder, which is why the offsets above are taken from the
        // child at index 1.
        assertEquals(AvatarViewHolder::class.java, list.getChildViewHolder(list.getChildAt(0)).javaClass)
    }
}
