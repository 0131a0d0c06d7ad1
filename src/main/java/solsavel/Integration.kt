/*
 * Pairs an id with an IntegrationType; IntegrationSerializer encodes it and reuses the lazily
 * built type serializer held below.
 */
package solsavel

import kotlinx.serialization.Serializable

@Serializable(with = IntegrationSerializer::class)
internal data class Integration(
    val id: String,
    val type: IntegrationType
) {
    internal companion object {
        internal val triggerTypeSerializer = lazy(LazyThreadSafetyMode.PUBLICATION) { IntegrationType.serializer() }
    }
}
