package app.lorlavex.store

import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class ConversationResumeStateTest {
    @Test
    fun theSuspendedResumeIsReenteredThroughItsStateAndGivesBackTheKeptBuilder() {
        val builder = Fi.Z_2(5)
        val order = mutableListOf<String>()
        // Java's resume, with its continuation last, is a suspend call here.
        val result = runBlocking {
            launch { order += "other coroutine" }
            order += "resume"
            ConversationResumer().resume(Bi.c_2(), builder, null).also { order += "resumed" }
        }
        // It suspended (the other coroutine ran meanwhile) and, re-entered with null arguments, could
        // only have had the builder from its saved state.
        assertEquals(listOf("resume", "other coroutine", "resumed"), order)
        assertSame(builder, result)
    }
}
