/*
 * Checks the JSON shape of the conversation model under kotlinx.serialization's default Json. It
 * covers field names and order, defaults omitted when encoding, required fields raising
 * MissingFieldException, type discriminators for polymorphic content, fields and actions, enum
 * serial names, and equality of the message-data wrapper. Most cases encode a value, compare the
 * exact text, then decode it back and compare the objects.
 */
package app.conversation.model

import java.util.Date
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Needed because serializers obtained as star-projected or untyped values are cast to concrete
 * KSerializer types.
 */
@Suppress("UNCHECKED_CAST")
class ConversationModelJsonTest {
    /**
     * The default configuration does not encode properties that hold their default values, and it
     * rejects unknown keys on decode.
     */
    private val json = Json
    private val card = CarouselCard("Hat", "Red", "https://x/h.png", "image/png")
    /**
     * The expected encoding of card, with keys in constructor order.
     */
    private val cardJson = """{"title":"Hat","description":"Red","mediaUrl":"https://x/h.png","mediaType":"image/png"}"""

    @Test
    fun carouselDecodesAndEncodes() {
        val full = ConversationGroup(listOf(card), AuthorValue.BOT, true)
        // sourceType is missing here because BOT is its default value, as the bare decode in the
        // next test shows.
        val text = """{"items":[$cardJson],"blockChatInput":true}"""
        assertEquals(text, json.encodeToString(CarouselSerializer, full))
        // Decoding also accepts sourceType written out explicitly.
        assertEquals(full, json.decodeFromString(CarouselSerializer, """{"items":[$cardJson],"sourceType":"BOT","blockChatInput":true}"""))
        // As message content it goes by its "carousel" discriminator.
        val content = json.encodeToString(MessageContent.serializer(), full)
        // The polymorphic form puts "type":"carousel" first, followed by the carousel's own keys.
        // drop(1) strips the opening brace so the two parts join with a comma.
        assertEquals("""{"type":"carousel",${text.drop(1)}""", content)
        assertEquals(full, json.decodeFromString(MessageContent.serializer(), content))
    }

    @Test
    fun carouselDefaultsAndRequiredItems() {
        // items is the only key given. blockChatInput defaults to false and sourceType to BOT.
        val bare = json.decodeFromString(CarouselSerializer, """{"items":[]}""")
        assertEquals(ConversationGroup(emptyList(), AuthorValue.BOT, false), bare)
        assertEquals("""{"items":[]}""", json.encodeToString(CarouselSerializer, bare))
        // An explicit null differs from the default false and is kept both ways.
        val nulled = json.decodeFromString(CarouselSerializer, """{"items":[],"blockChatInput":null}""")
        assertEquals(null, nulled.blockChatInput)
        // null is not blockChatInput's default value, so it is written out.
        assertEquals("""{"items":[],"blockChatInput":null}""", json.encodeToString(CarouselSerializer, nulled))
        // items has no default, so leaving it out fails.
        assertThrows(MissingFieldException::class.java) { json.decodeFromString(CarouselSerializer, """{"sourceType":"BOT"}""") }
    }

    @Test
    fun pendingStatusDecodesAndEncodes() {
        // The id is omitted: decoding without an id gives "PENDING", which is therefore its
        // default value.
        assertEquals("""{"statusType":"PENDING"}""", json.encodeToString(PendingSerializer, PendingMessage()))
        assertEquals("PENDING", json.decodeFromString(PendingSerializer, """{"statusType":"PENDING"}""").id)
        val other = PendingMessage(MessageStatusType.PENDING, "p1")
        assertEquals("""{"statusType":"PENDING","id":"p1"}""", json.encodeToString(PendingSerializer, other))
        // The order of keys in the input does not matter.
        assertEquals(other, json.decodeFromString(PendingSerializer, """{"id":"p1","statusType":"PENDING"}"""))
        // statusType has no default, so a missing statusType throws.
        assertThrows(MissingFieldException::class.java) { json.decodeFromString(PendingSerializer, """{"id":"p1"}""") }
        // Through the Java companion, as the status of a message.
        val status = MessageSerializerSupport().serializer() as KSerializer<MessageStatus>
        // Round-trips through the status serializer, so the encoding must carry enough to pick
        // PendingMessage again on decode.
        assertEquals(other, json.decodeFromString(status, json.encodeToString(status, other)))
    }

    @Test
    fun enumsGoByTheirSerialNames() {
        // Local helpers that cast the star-projected serializer to the value's type. On read, the
        // type must be named explicitly.
        fun <T> KSerializer<*>.code(value: T) = json.encodeToString(this as KSerializer<T>, value)
        fun <T> KSerializer<*>.read(text: String) = json.decodeFromString(this as KSerializer<T>, text)
        assertEquals("\"active\"", ConversationStatus.Companion.serializer().code(ConversationStatus.ACTIVE))
        assertEquals(ConversationStatus.IDLE, ConversationStatus.Companion.serializer().read<ConversationStatus>("\"idle\""))
        // GROUP's serial name differs from its constant name.
        assertEquals("\"sdkGroup\"", ConversationType.Companion.serializer().code(ConversationType.GROUP))
        assertEquals(ConversationType.PERSONAL, ConversationType.Companion.serializer().read<ConversationType>("\"personal\""))
        // PAID is encoded as its constant name.
        assertEquals("\"PAID\"", MessageActionBuyState.Companion.serializer().code(MessageActionBuyState.PAID))
        // Entries come back in declaration order: exactly NEW, then REPEAT.
        assertEquals(listOf(SendMode.NEW, SendMode.REPEAT), SendMode.getEntries())
        val status = ConversationStatusValue.Companion.serializer()
        assertEquals("\"queued\"", status.code(ConversationStatusValue.QUEUED))
        assertEquals(ConversationStatusValue.ASSIGNED, status.read<ConversationStatusValue>("\"assigned\""))
        // A status text such as "closed" decodes to UNKNOWN instead of throwing.
        assertEquals(ConversationStatusValue.UNKNOWN, status.read<ConversationStatusValue>("\"closed\""))
    }

    @Test
    fun fieldsRoundTripByTheirTypeDiscriminator() {
        // Index 0 of the provider yields the Field serializer. The provider is invoked with no
        // arguments.
        val fields = SerializerProvider(0)() as KSerializer<Field>
        val option = FieldOption("o1")
        for ((field, type) in listOf(
            Field.Text(FieldType.TEXT) to "text",
            Field.Email(FieldType.EMAIL) to "email",
            Field.Select(FieldType.SELECT, listOf(option, FieldOption("o2")), listOf(option)) to "select",
        )) {
            val text = json.encodeToString(fields, field)
            // The discriminator must be the first key. The encoded text is the failure message.
            assertTrue(text, text.startsWith("""{"type":"$type","""))
            assertEquals(field, json.decodeFromString(fields, text))
        }
    }

    @Test
    fun messageActionsRoundTripByTheirTypeDiscriminator() {
        val actions = MessageAction.Companion.serializer() as KSerializer<MessageAction>
        // The companion's serializer and provider index 13 share one descriptor.
        assertEquals(SerializerProvider(13)().descriptor, actions.descriptor)
        for ((action, text) in listOf(
            BuyAction("Buy", MessageActionBuyState.OFFERED) to """{"type":"buy","actionId":"BUY","text":"Buy","state":"OFFERED"}""",
            LinkAction("Open") to """{"type":"link","actionId":"LINK","text":"Open"}""",
            LinkAction("Open", "https://o") to """{"type":"link","actionId":"LINK","text":"Open","uri":"https://o"}""",
            LocationRequestAction("Where") to """{"type":"locationRequest","actionId":"LOCATION_REQUEST","text":"Where"}""",
            PostbackAction("Yes") to """{"type":"postback","actionId":"POSTBACK","text":"Yes"}""",
            ReplyAction("No") to """{"type":"reply","actionId":"REPLY","text":"No"}""",
            ShareAction() to """{"type":"share","actionId":"SHARE"}""",
            WebViewAction("Web") to """{"type":"webview","actionId":"WEBVIEW","text":"Web"}""",
            WebViewAction("Web", "https://w", WebViewSize.FULL) to """{"type":"webview","actionId":"WEBVIEW","text":"Web","uri":"https://w","size":"full"}""",
        )) {
            assertEquals(text, json.encodeToString(actions, action))
            assertEquals(action, json.decodeFromString(actions, text))
        }
        // A buy action with no state fails, so state is required.
        assertThrows(MissingFieldException::class.java) { json.decodeFromString(actions, """{"type":"buy","actionId":"BUY","text":"Buy"}""") }
    }

    @Test
    fun paginationDecodesAndEncodes() {
        val page = ConversationsPagination(listOf(Conversation("c1", emptyList(), true, null, "https://x/i.png")), false)
        // description is written as null, so null is not its default value.
        val text = """{"conversations":[{"id":"c1","messages":[],"hasPrevious":true,"description":null,"iconUrl":"https://x/i.png"}],"hasMore":false}"""
        assertEquals(text, json.encodeToString(ConversationsPagination.serializer(), page))
        assertEquals(page, json.decodeFromString(ConversationsPagination.serializer(), text))
        // hasMore has no default.
        assertThrows(MissingFieldException::class.java) { json.decodeFromString(ConversationsPagination.serializer(), """{"conversations":[]}""") }
    }

    @Test
    fun essentialMessageDataComparesItsFields() {
        // Builds a message whose fields are all fixed except localId and the received date.
        fun message(localId: String, received: Date = Date(5)) = Message(
            "m1", ViewModelKind("Ann", null), PendingMessage(), received, null,
            ConversationGroup(listOf(card), AuthorValue.BOT, false), mapOf("k" to 1), null, localId,
        )
        val a = EssentialMessageData(message("l1"))
        // Same localId and an equal Date, so the wrappers compare equal and hash alike.
        val b = EssentialMessageData(message("l1", Date(5)))
        assertEquals(a, b)
        assertEquals(a.hashCode(), b.hashCode())
        // localId and received both take part in the wrapper's equality.
        assertNotEquals(a, EssentialMessageData(message("l2")))
        assertNotEquals(a, EssentialMessageData(message("l1", Date(6))))
    }
}
