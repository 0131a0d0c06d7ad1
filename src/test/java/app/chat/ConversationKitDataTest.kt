/*
 * Checks two plain data types of the conversation kit. Ends starts out as a NoResultException
 * failure with no events, no supplementary actions and no new access level. Two result types print
 * under labels that differ from their class names.
 */
package app.chat

import app.conversation.model.AuthorValue
import app.conversation.model.ConversationGroup
import app.conversation.model.Message
import app.conversation.model.PendingMessage
import app.conversation.model.ViewModelKind
import app.lorlavex.store.FailureResult
import app.lorlavex.store.NoResultException
import app.lorlavex.store.SuccessResult
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class ConversationKitDataTest {
    @Test
    fun stepOutcomeDefaultsToNoResultFailure() {
        val ends = Ends()
        assertEquals(FailureResult(NoResultException.NO_RESULT), ends.result)
        assertTrue(ends.events.isEmpty() && ends.supplementaryActions.isEmpty())
        assertNull(ends.newAccessLevel)
        // An explicit result replaces the default failure.
        assertEquals(SuccessResult("u"), Ends(result = SuccessResult("u")).result)
    }

    @Test
    fun renamedClassesPrintUnderTheirOriginalLabels() {
        val message = Message("m", ViewModelKind(null, null), PendingMessage(), Date(0), null, ConversationGroup(emptyList(), AuthorValue.BOT, false), null, null, "l")
        // ReceiveMessage prints as MessageReceived, with its fields named in constructor order.
        assertEquals("MessageReceived(conversationId=c1, message=$message)", ReceiveMessage("c1", message).toString())
        val failure = FailureResult(NoResultException.NO_RESULT)
        assertEquals(
            "LoadMoreMessages(conversationId=c1, conversation=null, beforeTimestamp=12.5, result=$failure)",
            LoadMoreMessagesResult("c1", null, 12.5, failure).toString()
        )
    }
}
