// kotlinx-serialization-json's JsonElement serializer (served) under ServiceFactory#13's name.
package codec

import kotlinx.serialization.json.JsonElement

object ElementCodec {
    val INSTANCE = JsonElement.serializer()
}
