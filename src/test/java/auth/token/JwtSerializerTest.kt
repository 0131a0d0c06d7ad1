/*
 * Pins JwtClaims' JSON form: external_id and exp map to its two constructor values, and a null exp
 * is still written out. Decoding with either key absent throws MissingFieldException.
 */
package auth.token

import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class JwtSerializerTest {
    @Test
    fun payloadRoundTrip() {
        val claims = Json.decodeFromString(JwtClaims.serializer(), """{"external_id":"u-1","exp":1700000000}""")
        assertEquals(JwtClaims("u-1", 1700000000L), claims)
        assertEquals("""{"external_id":"u-1","exp":null}""", Json.encodeToString(JwtClaims.serializer(), JwtClaims("u-1", null)))
    }

    @Test
    fun bothKeysAreRequired() {
        // An explicit null satisfies the exp key; only a key that is absent counts as missing.
        assertEquals(JwtClaims("u", null), Json.decodeFromString(JwtClaims.serializer(), """{"external_id":"u","exp":null}"""))
        val e = assertThrows(MissingFieldException::class.java) { Json.decodeFromString(JwtClaims.serializer(), """{"exp":1}""") }
        assertEquals(listOf("external_id"), e.missingFields)
        assertThrows(MissingFieldException::class.java) { Json.decodeFromString(JwtClaims.serializer(), """{"external_id":"u"}""") }
    }
}
