/*
 * Holds a path's pathId, zrlVersion and condition; PathSerializer, whose element names match the
 * @SerialName values, encodes it.
 */
package solsavel

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = PathSerializer::class)
internal data class Path(
    @SerialName("path_id")
    val pathId: String,
    @SerialName("zrl_version")
    val zrlVersion: String,
    @SerialName("condition")
    val condition: PathCondition
)
