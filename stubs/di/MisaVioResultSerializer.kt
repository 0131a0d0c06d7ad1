// Stand-in: Microblink's BlinkID result serializer (not served); results pass as JSON.
package di

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonElement

object MisaVioResultSerializer : KSerializer<JsonElement> by JsonElement.serializer()
