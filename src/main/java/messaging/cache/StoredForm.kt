/*
 * Serializable form snapshot mapping field keys to string values, empty by default.
 */
package messaging.cache

import kotlinx.serialization.Serializable

@Serializable
internal data class StoredForm(
    val formId: String,
    val fields: Map<String, String> = mutableMapOf(),
)
