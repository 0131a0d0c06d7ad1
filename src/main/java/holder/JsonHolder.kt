package holder

import kotlinx.serialization.json.Json

/** Holds the messaging SDK's [json], set after construction. */
class JsonHolder {
    lateinit var json: Json
}
