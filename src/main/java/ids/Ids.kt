package ids

/** An id in two 32-bit halves. */
class IdParts(val high: Int, val low: Int)

/** An id packed into one Long. */
data class PackedId(val value: Long)
