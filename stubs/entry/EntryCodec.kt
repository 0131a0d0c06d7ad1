// kotlinx-serialization's map-entry serializer (served) of string keys and values, under ServiceFactory#15's name.
package entry

import kotlinx.serialization.builtins.MapEntrySerializer
import kotlinx.serialization.builtins.serializer

object EntryCodec {
    val INSTANCE = MapEntrySerializer(String.serializer(), String.serializer())
}
