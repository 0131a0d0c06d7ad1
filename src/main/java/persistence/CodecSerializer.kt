package persistence

import app.bridge2.ImageCodec
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

/**
 * Turns stored values into text and back with the JSON that [codec] holds.
 */
class CodecSerializer(private val codec: ImageCodec) {
    private val json get() = codec.value as Json

    fun encode(value: Any, type: Class<*>): String = json.encodeToString(json.serializersModule.serializer(type), value)

    @Suppress("UNCHECKED_CAST")
    fun <T> decode(text: String, type: Class<T>): T = json.decodeFromString(json.serializersModule.serializer(type), text) as T
}
