package auth.token

import kotlinx.serialization.Serializable

/** The claims of a user's JWT that the SDK reads: the external id and the expiry, in epoch seconds. */
@Serializable(with = JwtSerializer::class)
internal data class JwtClaims(
    val externalId: String,
    val exp: Long?,
)
