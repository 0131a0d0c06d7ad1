/*
 * Holds a trigger's type and an optional duration defaulting to null.
 */
package solsavel

import kotlinx.serialization.Serializable

@Serializable(with = TriggerSerializer::class)
internal data class Trigger(
    val type: TriggerType,
    val duration: Int? = null
)
