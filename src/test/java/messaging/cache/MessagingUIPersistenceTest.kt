/*
 * Round-trips a MessagingUIPersistence holding a conversation id, composer text and stored forms
 * through kotlinx.serialization JSON, and checks that JSON carrying only the id field decodes to
 * the same value as the one-argument constructor.
 */
package messaging.cache

import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test

class MessagingUIPersistenceTest {
    @Test
    fun composerTextAndFormAnswersAsJson() {
        val state = MessagingUIPersistence("c1", "draft", mapOf("f1" to StoredForm("f1", mapOf("email" to "a@b.c"))))
        val json = Json.encodeToString(MessagingUIPersistence.serializer(), state)
        assertEquals(state, Json.decodeFromString(MessagingUIPersistence.serializer(), json))
        assertEquals(MessagingUIPersistence("c1"), Json.decodeFromString(MessagingUIPersistence.serializer(), """{"conversationId":"c1"}"""))
        assertEquals(StoredForm("f2"), Json.decodeFromString(StoredForm.serializer(), """{"formId":"f2"}"""))
    }
}
