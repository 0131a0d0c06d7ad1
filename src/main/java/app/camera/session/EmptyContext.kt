/*
 * Supplies request details that hold no values: lookups give null or the caller's default,
 * parameters are empty, the sequence number is zero and the request counts as repeating.
 */
package app.camera.session

import app.options.OptionValue
import app.request.DetailKey
import app.request.RequestDetails
import app.request.RequestSpec

/** Request details without any values, backed by a spec with no streams. */
internal class EmptyContext : RequestDetails {
    val defaultState: RequestSpec = RequestSpec(emptyList())

    override fun sequenceNumber(): Long = 0L

    override fun unwrapAs(type: kotlin.reflect.KClass<*>): Any? = null

    /**
     * Ignores the key and returns the supplied default as is, since nothing is stored.
     */
    override fun getOrDefault(key: DetailKey, default: OptionValue): Any? = default

    override fun spec(): RequestSpec = defaultState

    override fun get(key: DetailKey): Any? = null

    override fun parameters(): Map<*, *> = emptyMap<Any?, Any?>()

    override fun isRepeating(): Boolean = true
}
