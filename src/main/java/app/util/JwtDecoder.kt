package app.util

import auth.token.JwtSerializer
import java.util.Base64
import kotlinx.serialization.json.Json

/**
 * R8's merged decoder; kind 22 reads the claims (auth.token.JwtClaims) from a JWT's payload, the
 * base64url JSON between its first two dots.
 */
class JwtDecoder(val kind: Int) {
    private val json = Json { ignoreUnknownKeys = true }

    fun decode(jwt: String): Result<Any?> = runCatching {
        json.decodeFromString(JwtSerializer, String(Base64.getUrlDecoder().decode(jwt.split('.')[1])))
    }
}
