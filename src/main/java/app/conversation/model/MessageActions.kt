/*
 * Serializes each MessageAction subclass with kotlinx.serialization. Buy, location-request,
 * postback, reply and share use the shared MessageActionSerializer. It writes actionId through
 * MessageAction.writeSelf, then text and state by position, up to the element count given. Link
 * and webview map to a private Wire class instead, which carries actionId as the enum's name. Each
 * subclass keeps one serializer instance in its companion, returned by serializer(), and reports
 * its kind string through getKind.
 */
package app.conversation.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

/**
 * Serializer of one MessageAction subclass: actionId (which MessageAction.writeSelf writes), then the
 * first elementCount - 1 of text and state. Every element is required.
 */
@OptIn(ExperimentalSerializationApi::class)
internal class MessageActionSerializer<T : MessageAction>(
  serialName: String,
  private val elementCount: Int,
  private val text: (T) -> String?,
  private val state: (T) -> MessageActionBuyState?,
  private val create: (String?, MessageActionBuyState?) -> T
) : KSerializer<T> {
  /**
   * The buy-state serializer is fetched and cast once per instance, then used for element 2 both
   * when writing and when reading.
   */
  @Suppress("UNCHECKED_CAST")
  private val stateSerializer = MessageActionBuyState.Companion.serializer() as KSerializer<MessageActionBuyState>

  /**
   * Declaration order fixes the indexes: actionId 0, text 1, state 2. An elementCount of 1 keeps
   * only actionId, 2 adds text and 3 adds state, so "reply" with 2 has actionId and text.
   */
  override val descriptor: SerialDescriptor = buildClassSerialDescriptor(serialName) {
    element("actionId", ShortcutActions.serializer().descriptor)
    if (elementCount > 1) element("text", String.serializer().descriptor)
    if (elementCount > 2) element("state", stateSerializer.descriptor)
  }

  override fun serialize(encoder: Encoder, value: T) = encoder.encodeStructure(descriptor) {
    MessageAction.writeSelf(value, this, descriptor)
    if (elementCount > 1) encodeStringElement(descriptor, 1, text(value)!!)
    if (elementCount > 2) encodeSerializableElement(descriptor, 2, stateSerializer, state(value)!!)
  }

  /**
   * Elements are taken in whatever order the format yields them and are checked only once
   * DECODE_DONE arrives.
   */
  override fun deserialize(decoder: Decoder): T = decoder.decodeStructure(descriptor) {
    var text: String? = null
    var state: MessageActionBuyState? = null
    var seen = 0
    while (true) {
      val index = decodeElementIndex(descriptor)
      when (index) {
        CompositeDecoder.DECODE_DONE -> break
        // actionId is decoded as a ShortcutActions value and then dropped, since the subclass
        // built by create sets its own.
        0 -> decodeSerializableElement(descriptor, 0, ShortcutActions.serializer())
        1 -> text = decodeStringElement(descriptor, 1)
        2 -> state = decodeSerializableElement(descriptor, 2, stateSerializer)
        else -> throw SerializationException("Unexpected index $index")
      }
      // Each decoded index sets its bit: after actionId and text, seen is 0b011, which is 3.
      seen = seen or (1 shl index)
    }
    // With elementCount 3 and seen 3, bit 2 is clear, so missing is ["state"] and
    // MissingFieldException reports it under the descriptor's serial name.
    val missing = (0 until elementCount).filter { seen and (1 shl it) == 0 }.map(descriptor::getElementName)
    if (missing.isNotEmpty()) throw MissingFieldException(missing, descriptor.serialName)
    // create gets null for every element this subclass's count leaves out.
    create(text, state)
  }
}

/** A buy button: its text and whether the item is offered or paid. */
data class BuyAction(val text: String, val state: MessageActionBuyState) : MessageAction(ActionIdHolder.BUY) {
  override fun getKind(): String = "buy"

  companion object {
    /**
     * Three elements; the missing-field check has run before create, so the !! calls see both text
     * and state.
     */
    private val serializer = MessageActionSerializer<BuyAction>("buy", 3, { it.text }, { it.state }) { t, s -> BuyAction(t!!, s!!) }
    fun serializer(): KSerializer<BuyAction> = serializer
  }
}

/** A button that opens [url]; [id] names it to its click listener. The wire form carries its text and uri. */
data class LinkAction(val text: String, val url: String = "", val id: String = text) : MessageAction(ActionIdHolder.LINK) {
  override fun getKind(): String = "link"

  @Serializable
  @SerialName("link")
  private class Wire(val actionId: String, val text: String, val uri: String = "")

  companion object {
    private val serializer = object : KSerializer<LinkAction> {
      // Wire's descriptor is reused, so the serial name is "link" with the fields actionId, text
      // and uri.
      override val descriptor = Wire.serializer().descriptor
      override fun serialize(encoder: Encoder, value: LinkAction) =
        encoder.encodeSerializableValue(Wire.serializer(), Wire(value.actionId.name, value.text, value.url))
      // Only text and uri are read back; id takes its default, the text.
      override fun deserialize(decoder: Decoder) = decoder.decodeSerializableValue(Wire.serializer()).let { LinkAction(it.text, it.uri) }
    }
    fun serializer(): KSerializer<LinkAction> = serializer
  }
}

/** A button that asks for the user's location. */
data class LocationRequestAction(val text: String) : MessageAction(ActionIdHolder.LOCATION_REQUEST) {
  override fun getKind(): String = "locationRequest"

  companion object {
    /**
     * Two elements, so the state getter, which gives null, is never called.
     */
    private val serializer = MessageActionSerializer<LocationRequestAction>("locationRequest", 2, { it.text }, { null }) { t, _ -> LocationRequestAction(t!!) }
    fun serializer(): KSerializer<LocationRequestAction> = serializer
  }
}

/** A button that posts back to the business; a primary one stands out. */
data class PostbackAction(val text: String, val id: String = text, val isPrimary: Boolean = false) : MessageAction(ActionIdHolder.POSTBACK) {
  override fun getKind(): String = "postback"

  companion object {
    /**
     * Only text is carried; on decode, id takes its default (the text) and isPrimary is false.
     */
    private val serializer = MessageActionSerializer<PostbackAction>("postback", 2, { it.text }, { null }) { t, _ -> PostbackAction(t!!) }
    fun serializer(): KSerializer<PostbackAction> = serializer
  }
}

/** A quick reply. */
data class ReplyAction(val text: String) : MessageAction(ActionIdHolder.REPLY) {
  override fun getKind(): String = "reply"

  companion object {
    private val serializer = MessageActionSerializer<ReplyAction>("reply", 2, { it.text }, { null }) { t, _ -> ReplyAction(t!!) }
    fun serializer(): KSerializer<ReplyAction> = serializer
  }
}

/** A share button. */
class ShareAction : MessageAction(ActionIdHolder.SHARE) {
  override fun getKind(): String = "share"

  /**
   * ShareAction has no fields, so any two instances are equal, and hashCode agrees by using the
   * class's hash.
   */
  override fun equals(other: Any?): Boolean = other is ShareAction

  override fun hashCode(): Int = ShareAction::class.hashCode()

  companion object {
    // One element: only actionId is written and read.
    private val serializer = MessageActionSerializer<ShareAction>("share", 1, { null }, { null }) { _, _ -> ShareAction() }
    fun serializer(): KSerializer<ShareAction> = serializer
  }
}

/** A button that opens [url] in a web view of [size]; the wire form carries its text, uri and size (lower case). */
data class WebViewAction(val text: String, val url: String = "", val size: WebViewSize = WebViewSize.TALL, val id: String = text) : MessageAction(ActionIdHolder.WEBVIEW) {
  override fun getKind(): String = "webview"

  @Serializable
  @SerialName("webview")
  private class Wire(val actionId: String, val text: String, val uri: String = "", val size: String = "tall")

  companion object {
    private val serializer = object : KSerializer<WebViewAction> {
      override val descriptor = Wire.serializer().descriptor
      override fun serialize(encoder: Encoder, value: WebViewAction) =
        encoder.encodeSerializableValue(Wire.serializer(), Wire(value.actionId.name, value.text, value.url, value.size.name.lowercase()))
      override fun deserialize(decoder: Decoder) =
        decoder.decodeSerializableValue(Wire.serializer()).let { WebViewAction(it.text, it.uri, WebViewSize.valueOf(it.size.uppercase())) }
    }
    fun serializer(): KSerializer<WebViewAction> = serializer
  }
}
