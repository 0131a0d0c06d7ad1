/*
 * Checks the kotlinx.serialization contracts of the campaign models Trigger, Path, Integration and
 * Schedule under the default Json. It covers snake_case property names, enums written as lowercase
 * strings, round trips, and which inputs must fail. The default Json rejects unknown keys, unknown
 * enum values and malformed text with SerializationException. Absent required fields raise
 * MissingFieldException, which lists their names.
 */
package solsavel

import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class CampaignJsonTest {
    @Test
    fun decodesAndEncodesEachModel() {
        val trigger = Json.decodeFromString(Trigger.serializer(), """{"type":"time_on_page","duration":30}""")
        assertEquals(Trigger(TriggerType.TIME_ON_PAGE, 30), trigger)
        // Encoding PAGE_LOAD without a duration writes only type, because the default Json omits
        // properties equal to their defaults.
        assertEquals("""{"type":"page_load"}""", Json.encodeToString(Trigger.serializer(), Trigger(TriggerType.PAGE_LOAD)))

        val path = Json.decodeFromString(Path.serializer(), """{"path_id":"p1","zrl_version":"2","condition":{"and":[true]}}""")
        assertEquals("p1", path.pathId)
        assertEquals("2", path.zrlVersion)
        // condition keeps its JSON untouched as expression, so any shape of expression survives
        // the round trip below.
        assertEquals(Json.parseToJsonElement("""{"and":[true]}"""), path.condition.expression)
        assertEquals(path, Json.decodeFromString(Path.serializer(), Json.encodeToString(Path.serializer(), path)))

        val integration = Integration("i1", IntegrationType.ANDROID)
        val encoded = Json.encodeToString(Integration.serializer(), integration)
        assertEquals(JsonPrimitive("android"), Json.parseToJsonElement(encoded).jsonObject["type"])
        assertEquals(integration, Json.decodeFromString(Integration.serializer(), encoded))

        val schedule = Json.decodeFromString(Schedule.serializer(), """{"frequency":"once"}""")
        assertEquals(Schedule(ScheduleFrequency.ONCE), schedule)
        assertEquals("""{"frequency":"once"}""", Json.encodeToString(Schedule.serializer(), schedule))
    }

    @Test
    fun requiredFieldsUnknownFieldsAndMalformedInputAreErrors() {
        val missing = assertThrows(MissingFieldException::class.java) {
            Json.decodeFromString(Path.serializer(), """{"path_id":"p1","condition":{}}""")
        }
        // condition is present and zrl_version is not, so zrl_version is the only missing field
        // reported.
        assertEquals(listOf("zrl_version"), missing.missingFields)
        assertThrows(MissingFieldException::class.java) { Json.decodeFromString(Trigger.serializer(), """{"duration":5}""") }
        // Integration needs id even when type is valid.
        assertThrows(MissingFieldException::class.java) { Json.decodeFromString(Integration.serializer(), """{"type":"web"}""") }
        assertThrows(MissingFieldException::class.java) { Json.decodeFromString(Schedule.serializer(), "{}") }
        assertThrows(SerializationException::class.java) {
            Json.decodeFromString(Integration.serializer(), """{"id":"i","type":"web","extra":1}""")
        }
        // "hourly" is not a ScheduleFrequency value.
        assertThrows(SerializationException::class.java) { Json.decodeFromString(Schedule.serializer(), """{"frequency":"hourly"}""") }
        assertThrows(SerializationException::class.java) { Json.decodeFromString(Trigger.serializer(), """{"type":"page_load",""") }
    }
}
