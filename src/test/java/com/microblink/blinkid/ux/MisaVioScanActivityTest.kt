/*
 * Each test builds the piece under test directly; many pieces take a trailing integer that picks
 * which branch runs. Results are read through ComposeHost's collected texts, descriptions and
 * nodes, or through Robolectric shadows. Tests that finish activities or post work end with
 * ComposeHost.idleMainLooper, so queued main-thread work runs inside the test. The serializer test
 * walks thirty selectors of EnumSerializerProvider. The last test shows PingManager.getInstance
 * failing with the stored native-library error each time, then releases the manager.
 */
package com.microblink.blinkid.ux

import android.Manifest
import android.app.Activity
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.SoundPool
import android.util.Size
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.camera.view.PreviewView
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.graphics.*
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.SemanticsProperties.TestTag
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.unit.*
import app.compose.ComposeHost
import com.microblink.blinkid.core.NativeLibraryLoader
import com.microblink.blinkid.core.ping.PingManager
import com.microblink.blinkid.core.ping.pinglets.SdkInitStart
import com.microblink.blinkid.core.session.BlinkIdScanningResult
import com.microblink.blinkid.ux.activity.*
import com.microblink.blinkid.ux.camera.*
import com.microblink.blinkid.ux.camera.compose.*
import com.microblink.blinkid.ux.components.*
import com.microblink.blinkid.ux.state.MbTorchState
import java.io.File
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import serializers.enums.EnumSerializerProvider

/**
 * The scan activity and its screen's pieces (each composed or called as its composable does), the telemetry enums'
 * serializers and the ping manager. showsTheCameraScreen is the README's start command: it prints what the activity
 * shows and saves the screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MisaVioScanActivityTest {
    @Test
    fun showsTheCameraScreen() {
        val host = ComposeHost(MisaVioScanActivity::class.java).frames(10)
        println("Shows: " + host.texts.joinToString(" | "))
        assertTrue(host.texts.containsAll(listOf("Reticle", "Scan the front side of the document", "Torch off")))
        // The decor view is drawn only after the frames have run, so the saved image matches the
        // texts just checked.
        val root = host.activity.window.decorView
        val picture = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(picture))
        File("target").mkdirs()
        File("target/scan.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun endsWithTheScanningResultOrTheError() {
        val scanned = Robolectric.buildActivity(MisaVioScanActivity::class.java).setup().get()
        // Branch 1 takes a scanning result: the activity finishes with RESULT_OK and the document
        // number copied into the result intent. Branch 0 takes a throwable and finishes with
        // RESULT_CANCELED.
        MisaVioScanActivityCallback(scanned, 1).invoke(BlinkIdScanningResult(mapOf("documentNumber" to "X123")))
        assertEquals(Activity.RESULT_OK, shadowOf(scanned).resultCode)
        assertEquals("X123", shadowOf(scanned).resultIntent.getStringExtra("documentNumber"))
        val failed = Robolectric.buildActivity(MisaVioScanActivity::class.java).setup().get()
        MisaVioScanActivityCallback(failed, 0).invoke(IllegalStateException("camera lost"))
        assertEquals(Activity.RESULT_CANCELED, shadowOf(failed).resultCode)
        assertTrue(scanned.isFinishing && failed.isFinishing)
        // Runs the work the finishing activities posted to the main looper, so it does not spill
        // into the next test.
        ComposeHost.idleMainLooper()
    }

    @Test
    @Config(qualifiers = "w100dp-h200dp-mdpi")
    fun loadingScreenAndMessageContainerCappedByTheWindow() {
        // Composes the loading screen and a container tagged box, checks the loading text, and
        // returns the box's height in pixels. At mdpi one dp is one pixel, so pixels equal dp.
        fun boxHeight() = ComposeHost().show {
            LoadingScreen()
            MessageContainer(Modifier.testTag("box"), R.string.mb_misavio_scan_front_side, Color.Black)
        }.let { host -> assertTrue("Loading…" in host.texts); host.nodes.first { it.config.getOrNull(TestTag) == "box" }.size.height }
        assertEquals(80, boxHeight()) // portrait: 0.8 × 100 dp
        // Width now exceeds height, so the container's cap follows the landscape ratio of the
        // width instead of the portrait one.
        RuntimeEnvironment.setQualifiers("w120dp-h100dp")
        assertEquals(48, boxHeight()) // landscape: 0.4 × 120 dp
    }

    @Test
    fun helpPagerReticleAndTorch() {
        var torchClicks = 0
        val host = ComposeHost().show {
            // Three pages titled Front, Back and Barcode; the page dots and the counter follow the
            // current page.
            Box { HelpScreenPageFunction(Modifier, rememberPagerState { 3 }, listOf("Front", "Back", "Barcode"), null, 0, 0, 0).invoke(currentComposer, 0) }
            ReticleComposable(80f, Color.White.value.toLong(), 0, 0).invoke(currentComposer, 0)
            TorchButtonComposable(Modifier, MbTorchState.Off, { torchClicks++ }, 0, 0).invoke(currentComposer, 0)
        }
        assertTrue(host.texts.containsAll(listOf("Front", "●○○", "1 / 3", "Reticle", "Torch off")))
        // Clicking Next and running frames moves the pager to page two.
        host.click("Next").frames()
        assertTrue(host.texts.containsAll(listOf("Back", "○●○", "2 / 3")))
        host.click("Torch off")
        assertEquals(1, torchClicks)
        // Draws the reticle straight into a 40×40 bitmap at density 1 with progress 0.25, then
        // samples pixels to see how much of the arc was drawn.
        val frame = ImageBitmap(40, 40)
        CanvasDrawScope().draw(Density(1f), LayoutDirection.Ltr, Canvas(frame), androidx.compose.ui.geometry.Size(40f, 40f)) {
            ReticleMeasureFunction(40, AnimationState(0.25f), Color.Red.value.toLong()).invoke(this)
        }
        // Masking with 0xFFFFFF drops the alpha so only the red is compared; an untouched
        // transparent pixel reads as 0.
        assertEquals(0xFF0000, frame.asAndroidBitmap().getPixel(21, 1) and 0xFFFFFF) // the arc's first quarter
        assertEquals(0, frame.asAndroidBitmap().getPixel(2, 22)) // not its last
    }

    @Test
    fun permissionRequestDismissAndFocus() {
        var launcher: Any? = null
        // The launcher can only be created inside composition; the captured reference is then
        // handed to the action outside it.
        val host = ComposeHost().show { launcher = rememberLauncherForActivityResult(RequestPermission()) {} }
        // Branch 0 launches the camera permission request, which the shadow activity records.
        CameraScreenAction(0, launcher).invoke()
        assertEquals(Manifest.permission.CAMERA, shadowOf(host.activity).lastRequestedPermission.requestedPermissions.single())
        val state = mutableStateOf<Any?>(true)
        // Branch 1 dismisses by setting the shared state to false.
        CameraScreenAction(1, state).invoke()
        assertEquals(false, state.value)
        fun focus(has: Boolean) = object : FocusState {
            override val isFocused = has
            override val hasFocus = has
            override val isCaptured = false
        }
        PermissionDeniedResultHandler(state, 1).invoke(focus(true))
        // Branch 0 writes message into the state when focus is lost and title when focus is
        // gained.
        PermissionDeniedResultHandler(state, 0).invoke(focus(false))
        assertEquals("message", state.value)
        PermissionDeniedResultHandler(state, 0).invoke(focus(true))
        assertEquals("title", state.value)
        ComposeHost.idleMainLooper()
    }

    @Test
    fun previewAnalyzerAnimationsOrientationAndSound() {
        val analysed = mutableListOf<Any?>()
        val sizes = mutableListOf<Size>()
        val analysing = mutableStateOf<Any?>(true)
        val context = RuntimeEnvironment.getApplication()
        // The first callback receives sizes and the last receives forwarded images; forwarding
        // happens only while the analysing state is true.
        val analyzer = CameraPreviewAnalyzer({ sizes += it }, mutableStateOf(null), mutableStateOf(null), PreviewView(context), analysing, CameraSettings(), { analysed += it })
        val first = P.u0_2(Resolution.Resolution720p.width, Resolution.Resolution720p.height)
        val paused = P.u0_2(1280, 720)
        analyzer.analyze(first)
        analysing.value = false
        // With analysis paused the image is not forwarded, but it is still closed rather than
        // kept.
        analyzer.analyze(paused)
        assertEquals(listOf(first), analysed)
        assertTrue(paused.closed)
        assertEquals(listOf(Size(1280, 720)), sizes) // told once

        val rotation = Animatable(120f)
        val layer = GraphicsLayerScope()
        // Branch 0 copies the animated value into the layer's Y rotation.
        AnimationTransitionFunction(0, rotation).invoke(layer)
        assertEquals(120f, layer.rotationY)
        // Branch 1 turns progress 0.5 at density 2 into a vertical offset of 40 px.
        assertEquals(IntOffset(0, 40), AnimationTransitionFunction(1, Animatable(0.5f)).invoke(Density(2f)))
        var flipped = 0
        listOf(rotation, Animatable(30f)).forEach { AnimationTransitionFunction(2, { flipped++ }).invoke(it) }
        assertEquals(1, flipped) // only past half a turn
        val landscape = Configuration().apply { orientation = Configuration.ORIENTATION_LANDSCAPE }
        // Both branches return 2, Configuration.ORIENTATION_LANDSCAPE, for a landscape
        // configuration.
        assertEquals(listOf(2, 2), (0..1).map { ConfigurationOrientationProvider(landscape, it).invoke() })
        // Status 0 means the sample loaded, so the listener stores sample id 7 as the loaded
        // sound.
        ScanSoundLoadListener().onLoadComplete(SoundPool.Builder().build(), 7, 0)
        assertEquals(7, ScanSoundPlayerKt.loadedSound)
        ComposeHost.idleMainLooper()
    }

    @Suppress("UNCHECKED_CAST")
    private fun serializer(selector: Int) = EnumSerializerProvider(selector).invoke() as KSerializer<Any>

    @Test
    fun eachSelectorSerializesItsEnumUnderItsSerialNames() {
        // For selectors 0 to 29, each element name must decode to the constant at the same ordinal
        // and encode back to the same quoted name. The serial name must equal the enum's Java
        // class name with $ turned into dots.
        val enums = (0..29).map { selector ->
            val serializer = serializer(selector)
            val names = (0 until serializer.descriptor.elementsCount).map(serializer.descriptor::getElementName)
            names.forEachIndexed { i, name ->
                val value = Json.decodeFromString(serializer, "\"$name\"") as Enum<*>
                assertEquals(i, value.ordinal)
                assertEquals(serializer.descriptor.serialName, value.declaringJavaClass.name.replace('$', '.'))
                assertEquals("\"$name\"", Json.encodeToString(serializer, value))
            }
            serializer.descriptor.serialName to names
        }
        assertEquals(16, enums.toSet().size) // 14 of the 16 enums served twice, alike (a companion's and a built one)
        // A serial name can differ from the constant's Kotlin name, as the kebab-case name here
        // shows.
        assertEquals("\"advanced-threads\"", Json.encodeToString(serializer(18), SdkInitStart.PlatformDetails.AdvancedThreads))
        assertEquals("com.microblink.blinkid.core.ping.pinglets.WrapperProductInfo.WrapperProduct", enums[29].first)
        // A name outside the enum's serial names is rejected, not mapped to some default.
        assertThrows(SerializationException::class.java) { Json.decodeFromString(serializer(12), "\"Sideways\"") }
    }

    @Test
    fun theManagerFailsWithoutItsNativeLibrary() {
        repeat(2) { // no half-built manager is kept
            val error = assertThrows(UnsatisfiedLinkError::class.java) { PingManager.getInstance(RuntimeEnvironment.getApplication()) }
            // Each call rethrows the very error stored when the native library failed to load.
            assertSame(NativeLibraryLoader.loadError, error)
        }
        PingManager.release()
    }
}
