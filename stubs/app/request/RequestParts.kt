// Stand-ins: camera-pipe's request template, request and request metadata (not served).
package app.request

import app.options.OptionValue
import kotlin.reflect.KClass

data class TemplateType(val value: Int)

class DetailKey

data class RequestSpec(val streams: List<Any?>)

interface RequestDetails {
    fun sequenceNumber(): Long
    fun unwrapAs(type: KClass<*>): Any?
    fun getOrDefault(key: DetailKey, default: OptionValue): Any?
    fun spec(): RequestSpec
    fun get(key: DetailKey): Any?
    fun parameters(): Map<*, *>
    fun isRepeating(): Boolean
}
