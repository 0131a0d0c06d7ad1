package app.conversation.model

import app.compose.ProviderFactory
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/*
 * Wire records that the Java companions (ActionSerializer ... UserSerializer), ProviderFactory and
 * DependencyProvider name only by their generated serializers (XValues, XSerializer); no caller reads a
 * field of them yet, so they hold none.
 */

@Serializable class Action
object ActionValues : Ug.b<Action>, KSerializer<Action> by Action.serializer()

@Serializable class Attachment
object AttachmentValues : Ug.b<Attachment>, KSerializer<Attachment> by Attachment.serializer()

@Serializable class Channel
object ChannelValues : Ug.b<Channel>, KSerializer<Channel> by Channel.serializer()

@Serializable class Image
object ImageValues : Ug.b<Image>, KSerializer<Image> by Image.serializer()

@Serializable class Link
object LinkValues : Ug.b<Link>, KSerializer<Link> by Link.serializer()

@Serializable class Metadata
object MetadataValues : Ug.b<Metadata>, KSerializer<Metadata> by Metadata.serializer()

@Serializable class Participant
object ParticipantValues : Ug.b<Participant>, KSerializer<Participant> by Participant.serializer()

@Serializable class ReplyType
object ReplyTypeValues : Ug.b<ReplyType>, KSerializer<ReplyType> by ReplyType.serializer()

@Serializable class Text
object TextValues : Ug.b<Text>, KSerializer<Text> by Text.serializer()

@Serializable class User
object UserValues : Ug.b<User>, KSerializer<User> by User.serializer()

@Serializable class Element
object ElementSerializer : KSerializer<Element> by Element.serializer()

@Serializable class Entry
object EntrySerializer : KSerializer<Entry> by Entry.serializer()

@Serializable class ApiMessageContainer
object ApiMessageContainerSerializer : KSerializer<ApiMessageContainer> by ApiMessageContainer.serializer()

@Serializable class RecordModel

/** An enum record whose entries no caller names yet. */
enum class ModelEntry {
  ;

  companion object {
    private val cachedSerializer = lazy(LazyThreadSafetyMode.PUBLICATION, ProviderFactory(16))

    @Suppress("UNCHECKED_CAST")
    fun serializer(): KSerializer<ModelEntry> = cachedSerializer.value as KSerializer<ModelEntry>

    /** Builds a new serializer on each call. */
    fun createSerializer(): KSerializer<ModelEntry> =
      Yg.T_2.e("zendesk.lorlavex.android.model.ModelEntry", entries.toTypedArray())
  }
}
