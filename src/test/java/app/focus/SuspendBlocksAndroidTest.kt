/*
 * Runs SuspendBlocks kinds against Robolectric's camera manager and a real image loader. Kinds 27
 * to 29 run as callbackFlow producers: they register a camera availability callback, send a value
 * on each change, and must unregister when the flow closes. The collect helper checks both the
 * values and the unregistering. Kind 20 asks a FeatureQuery whether a FeatureCombination is
 * supported and logs the answer. Kind 26 loads an image request through an AsyncImagePainter and
 * returns the painter state. Visibility errors are suppressed so the tests can reach internal
 * members.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.focus

import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.hardware.camera2.CameraManager
import android.util.Size
import androidx.compose.ui.layout.ContentScale
import app.camera.FeatureCombination
import app.camera.devices.CameraDevices
import app.camera.devices.ConfigSupport
import app.camera.features.FeatureQuery
import app.camera.graph.CameraComponent
import app.camera.graph.CameraGraphHost
import app.camera.graph.GraphConfig
import app.camera.graph.OutputConfig
import app.camera.graph.StreamConfig
import app.camera.pipe.CameraAvailability
import app.camera.pipe.CameraAvailabilityMonitor
import app.camera.pipe.CameraIdSource
import app.camera.provider.CameraManagerHolder
import app.camera.session.Threads
import coil.ImageLoader
import coil.compose.AsyncImagePainter
import coil.request.ImageRequest
import coil.size.Precision
import coil.size.Scale
import java.io.File
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowCameraManager
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class SuspendBlocksAndroidTest {
    private val context = RuntimeEnvironment.getApplication()
    private val manager = context.getSystemService(CameraManager::class.java)!!
    private val cameras = shadowOf(manager)
    /**
     * Reads the shadow's private static set of registered availability callbacks; an empty set
     * means no callback is registered.
     */
    private fun registeredCallbacks() =
        ShadowCameraManager::class.java.getDeclaredField("registeredCallbacks").apply { isAccessible = true }.get(null) as Set<*>

    /** Collects [count] values of the availability flow that block [kind] produces over [holder]. */
    private fun collect(kind: Int, holder: Any, count: Int, whileRegistered: () -> Unit) = runBlocking {
        val flow = callbackFlow<Any?> { SuspendBlocks(kind, null, holder).invoke(this) }
        val values = async(start = CoroutineStart.UNDISPATCHED) { flow.take(count).toList() }
        while (registeredCallbacks().isEmpty()) yield()
        whileRegistered()
        values.await().also { assertTrue(registeredCallbacks().isEmpty()) }
    }

    @Test
    fun availabilityCallbacksSendEachChangeAndUnregisterOnClose() {
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        // Through the holder (kind 27), adding and then removing camera "0" sends two values:
        // available, then unavailable.
        val byHolder = collect(27, CameraManagerHolder({ manager }, Threads()), 2) {
            cameras.addCamera("0", characteristics)
            cameras.removeCamera("0")
        }
        assertEquals(listOf(CameraAvailability("0", true), CameraAvailability("0", false)), byHolder)
        // Through the monitor (kind 28), adding camera "1" sends one available value.
        val byMonitor = collect(28, CameraAvailabilityMonitor(manager, Threads()), 1) { cameras.addCamera("1", characteristics) }
        assertEquals(listOf(CameraAvailability("1", true)), byMonitor)
    }

    @Test
    fun cameraIdFlowStartsWithTheCachedOrReadIdsAndReadsThemAgainOnEachChange() {
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        // Camera "0" exists before collecting, so kind 29 first sends ["0"], then reads the ids
        // again when "1" is added.
        cameras.addCamera("0", characteristics)
        val source = CameraIdSource({ manager }, Threads())
        val ids = collect(29, source, 2) { cameras.addCamera("1", characteristics) }
        assertEquals(listOf(listOf("0"), listOf("0", "1")), ids)
        // With cached ids set, the first value is the cached list, and no camera change is needed.
        source.cachedCameraIds = listOf("cached")
        assertEquals(listOf(listOf("cached")), collect(29, source, 1) {})
    }

    @Test
    fun featureCombinationCheckLogsAndGivesWhetherSupported() = runBlocking<Unit> {
        val output = OutputConfig(Size(640, 480), ImageFormat.JPEG, 1L)
        val streams = listOf(StreamConfig(listOf(output)))
        val host = CameraGraphHost(CameraComponent {
            // Answers 2 for empty session parameters and 1 otherwise; kind 20 turns 1 into true
            // and 2 into false.
            CameraDevices { config -> ConfigSupport(if (config.sessionParameters.isEmpty()) 2 else 1) }
        })
        assertEquals(true, SuspendBlocks(20, FeatureQuery(host), FeatureCombination(GraphConfig(streams, mapOf("fps" to 30)))).invoke(null))
        assertEquals(false, SuspendBlocks(20, FeatureQuery(host), FeatureCombination(GraphConfig(streams, emptyMap<String, Any?>()))).invoke(null))
        // Each check logs its verdict along with the session parameters and streams, under an
        // empty tag.
        assertEquals(
            listOf(
                "SUPPORTED for sessionParameters = {fps=30} and streams = [[size=640x480, format=JPEG, dynamicRangeProfile1]]",
                "UNSUPPORTED for sessionParameters = {} and streams = [[size=640x480, format=JPEG, dynamicRangeProfile1]]",
            ),
            ShadowLog.getLogsForTag("").map { it.msg },
        )
        // A closed graph host is not asked.
        host.isClosed = true
        // assertThrows takes a plain lambda, so a nested runBlocking is needed to call the
        // suspending invoke.
        assertThrows(IllegalStateException::class.java) {
            runBlocking { SuspendBlocks(20, FeatureQuery(host), FeatureCombination(GraphConfig(streams, emptyMap<String, Any?>()))).invoke(null) }
        }
    }

    @Test
    fun painterRequestLoadsWithThePaintersScaleAndGivesItsState() = runBlocking {
        // Both dispatchers are unconfined, so the load runs on the test thread inside runBlocking.
        val loader = ImageLoader.Builder(context).dispatcher(Dispatchers.Unconfined).interceptorDispatcher(Dispatchers.Unconfined).build()
        val image = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888)
        val painter = AsyncImagePainter(ImageRequest.Builder(context).data(image).build(), loader)
        painter.contentScale = ContentScale.Crop
        // Kind 26 loads with the painter's settings: Crop becomes Scale.FILL, and an unset
        // precision becomes INEXACT.
        val loaded = SuspendBlocks(26, null, painter).invoke(ImageRequest.Builder(context).data(image).build()) as AsyncImagePainter.State.Success
        assertEquals(Scale.FILL, loaded.result.request.scale)
        assertEquals(Precision.INEXACT, loaded.result.request.precision)
        assertTrue(painter.state is AsyncImagePainter.State.Loading) // the request's target (BridgeAdapter kind 9) started it
        // A request that sets its own scale and precision keeps them; a missing file gives the error state.
        val missing = ImageRequest.Builder(context).data(File("/missing.png")).scale(Scale.FIT).precision(Precision.EXACT).build()
        val failed = SuspendBlocks(26, null, painter).invoke(missing) as AsyncImagePainter.State.Error
        // The error state keeps its request, so the FIT scale and EXACT precision set on the
        // builder can be read back from it.
        assertEquals(Scale.FIT, failed.result.request.scale)
        assertEquals(Precision.EXACT, failed.result.request.precision)
        assertFalse(failed.result.throwable.message.isNullOrEmpty())
    }
}
