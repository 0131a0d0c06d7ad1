package storage

import kotlinx.serialization.json.Json

/** R8's merged codec over [json]; [kind] (0 or 1) tells which of the two it is. */
class JsonCodec(val json: Json, val kind: Int)
