package solsavel

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonElement

/** A path's condition: the rule tree as the campaign JSON gives it, read under its rule-language version. */
internal data class PathCondition(val expression: JsonElement)

/** Reads and writes a [PathCondition] as its JSON rule tree. */
internal object PathConditionSerializer : KSerializer<PathCondition> {
    override val descriptor = JsonElement.serializer().descriptor

    override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder) =
        PathCondition(decoder.decodeSerializableValue(JsonElement.serializer()))

    override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: PathCondition) =
        encoder.encodeSerializableValue(JsonElement.serializer(), value.expression)
}
