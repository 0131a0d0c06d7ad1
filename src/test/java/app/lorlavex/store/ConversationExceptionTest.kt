/*
 * Checks that the store's shared exception constants carry fixed messages, that a kind can be set
 * per instance, and that throwing a shared constant keeps its identity without it being caught as
 * an Exception.
 */
package app.lorlavex.store

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.fail
import org.junit.Test

class ConversationExceptionTest {
    @Test
    fun sharedErrorsCarryTheirMessagesWhateverTheKind() {
        assertEquals("Action cannot be performed in current state of the SDK.", ActionNotAllowedException.ACTION_NOT_ALLOWED.message)
        assertEquals("The provided parameters were not valid to create an instance of LorlaVex.", InvalidParametersException.INVALID_PARAMETERS.message)
        assertEquals("No LorlaVexResult to return for this call.", NoResultException.NO_RESULT.message)
        assertEquals("A user already exists for this client.", UserAlreadyExistsException.USER_EXISTS.message)
        val other = NoResultException("custom", 3)
        assertEquals(3, other.kind)
        assertEquals("custom", other.message)
    }

    @Test
    fun catchExceptionDoesNotCatchThem() {
        // If the inner catch took the constant, fail's AssertionError would reach the outer catch
        // instead and assertSame would fail, so the test passes only when catch(Exception) lets
        // the constant through.
        try {
            try {
                throw UserAlreadyExistsException.USER_EXISTS
            } catch (e: Exception) {
                fail("caught as Exception")
            }
        } catch (t: Throwable) {
            assertSame(UserAlreadyExistsException.USER_EXISTS, t)
        }
    }
}
