package app.network

import okio.BufferedSource

/** Headers by lower-case name, each with its values in order (Coil's network headers). */
class NetworkHeaders(@JvmField val map: Map<String, List<String>>)

/** A request for the image loader's network fetch. */
class NetworkRequest(@JvmField val url: String, @JvmField val method: String, @JvmField val headers: NetworkHeaders)

/** The body of a network response, read from [source]. */
class NetworkResponseBody(@JvmField val source: BufferedSource)

/** A network response for the image loader, keeping the client's response as [delegate]. */
class NetworkResponse(
    @JvmField val code: Int,
    @JvmField val requestMillis: Long,
    @JvmField val responseMillis: Long,
    @JvmField val headers: NetworkHeaders,
    @JvmField val body: NetworkResponseBody?,
    @JvmField val delegate: Any?,
)
