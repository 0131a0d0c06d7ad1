/*
 * Builds one shared Json setup; its module supplies the serializers for Date, Any, MessageAction
 * and ConversationStatusValue wherever a model property is resolved contextually.
 */
package app.serialization

import app.conversation.model.ConversationStatusValue
import app.conversation.model.MessageAction
import java.util.Date
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule

/**
 * The JSON of the conversation model on the wire and in storage: dates go as epoch seconds, the
 * values of a message's metadata as strings, actions by their kind, and unknown keys are skipped.
 */
object ModelJson {
    private object DateSeconds : KSerializer<Date> {
        override val descriptor = PrimitiveSerialDescriptor("DateSeconds", PrimitiveKind.DOUBLE)
        /**
         * Milliseconds become fractional seconds, so a Date of 1500 ms encodes as 1.5.
         */
        override fun serialize(encoder: Encoder, value: Date) = encoder.encodeDouble(value.time / 1000.0)
        /**
         * Seconds are scaled back and rounded to whole milliseconds, so 1.5 decodes to 1500 ms.
         */
        override fun deserialize(decoder: Decoder) = Date(Math.round(decoder.decodeDouble() * 1000))
    }

    private object AnyAsString : KSerializer<Any> {
        override val descriptor = PrimitiveSerialDescriptor("AnyAsString", PrimitiveKind.STRING)
        /**
         * Any value is written through toString, so the number 3 goes out as "3".
         */
        override fun serialize(encoder: Encoder, value: Any) = encoder.encodeString(value.toString())
        /**
         * Decoding always yields a String, whatever type was encoded.
         */
        override fun deserialize(decoder: Decoder): Any = decoder.decodeString()
    }

    val json: Json = Json {
        // Fields the models do not declare are dropped rather than failing the decode.
        ignoreUnknownKeys = true
        serializersModule = SerializersModule {
            contextual(Date::class, DateSeconds)
            contextual(Any::class, AnyAsString)
            @Suppress("UNCHECKED_CAST")
            contextual(MessageAction::class, MessageAction.Companion.serializer() as KSerializer<MessageAction>)
            @Suppress("UNCHECKED_CAST")
            contextual(ConversationStatusValue::class, ConversationStatusValue.Companion.serializer() as KSerializer<ConversationStatusValue>)
        }
    }
}
