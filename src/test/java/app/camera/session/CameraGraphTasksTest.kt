/*
 * Checks four camera-graph tasks against a CameraGraphSession built on a fresh SessionHandle. Its
 * sessionProvider records each session it opens, the requests made on that session and whether it
 * was closed. The first test runs every task once and expects each to open its own session, make
 * exactly one request and leave the session closed. The second marks the provider closed
 * beforehand and expects the shared fallback and no sessions. The third checks that SessionTask
 * merges config updates and records each submission on the control.
 */
package app.camera.session

import app.camera.request.FrameCapturedListener
import app.camera.request.FrameStartedListener
import app.camera.request.MeteringConfig
import app.camera.usecase.SessionHandle
import app.options.ConfigTags
import app.request.TemplateType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CameraGraphTasksTest {
    private val control = CameraGraphSession(SessionHandle())
    private val graph = control.sessionProvider
    private val started = object : FrameStartedListener {}
    private val captured = object : FrameCapturedListener {}

    /**
     * Wraps each task as an argumentless suspending call so the tests can run them alike.
     * ResourceAcquire is listed directly, so it must itself be callable that way.
     */
    private fun tasks(): List<suspend () -> Any?> = listOf(
        { CreateSessionTask(control, listOf("ae"), null, listOf("awb")).run() },
        { OpenSessionTask(control, listOf(1), listOf(2), listOf(3), started, captured, 500L).run() },
        ResourceAcquire(control, 3),
        { SuspendTask(control, 0).run() },
    )

    @Test
    fun eachTaskDoesItsRequestOnAClosedSession() = runBlocking {
        val results = tasks().map { it() }
        // The update request records the 500L timeout twice, although OpenSessionTask was given it
        // only once.
        assertEquals(
            listOf(
                // A missing list of regions falls back to the default region.
                listOf("updateRegions", listOf("ae"), listOf(MeteringConfig.DEFAULT_REGION), listOf("awb")),
                listOf("requestUpdate", listOf(1), listOf(2), listOf(3), started, captured, 500L, 500L),
                listOf("applyTemplate", TemplateType(3)),
                listOf("execute"),
            ),
            results,
        )
        // single() fails unless a session holds exactly one request, and the map keeps list order,
        // so each result must match its own session's only request.
        assertEquals(results, graph.sessions.map { it.requests.single() })
        assertTrue(graph.sessions.all { it.closed })
    }

    @Test
    fun aCancelledAcquisitionGivesTheFallback() = runBlocking {
        graph.closed = true
        // assertSame requires every task to return the one fallback object, not merely an equal
        // value.
        tasks().forEach { assertSame(CameraGraphSession.fallback, it()) }
        assertTrue(graph.sessions.isEmpty())
    }

    @Test
    fun configUpdatesAreMergedAndSubmitted() = runBlocking {
        SessionTask(control, mapOf<Any?, Any?>("fps" to 30), ConfigTags.REQUIRED).invoke()
        // The second update adds zoom on top of the fps set by the first, so the merged builder
        // holds both, while the tags given with it are kept as passed.
        val merged = SessionTask(control, CameraOptions(mapOf("zoom" to 2f)), mapOf<Any?, Any?>("tag" to "t")).invoke() as InterfaceResolveExtension
        assertEquals(mapOf("fps" to 30, "zoom" to 2f), merged.builder.values)
        assertEquals(mapOf<Any?, Any?>("tag" to "t"), merged.tags)
        // Both submissions are recorded in call order: the first with fps alone, the second with
        // the merged values.
        assertEquals(listOf(mapOf<Any?, Any?>("fps" to 30), merged.builder.values), control.submitted.map { it.builder.values })
    }
}
