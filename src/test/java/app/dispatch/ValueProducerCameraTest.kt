/*
 * Checks, under Robolectric, what ValueProducer returns for its camera-related kinds. Each case
 * builds a ValueProducer from a kind number and a target, calls invoke and asserts the result. The
 * quirk cases feed stub metadata through CameraQuirkSource and render the resulting Quirks with
 * Quirks.describe, so each expected value is a " | "-joined list of names. The tests change global
 * state (the SDK level, the manufacturer and the shared QuirkSettings), and restore puts the SDK
 * level and the settings back after each test.
 */
package app.dispatch

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraMetadata
import android.os.Build
import android.util.Size
import androidx.camera.camera2.compat.quirk.AfRegionFlipHorizontallyQuirk
import androidx.camera.camera2.compat.quirk.CamcorderProfileResolutionQuirk
import app.camera.config.CameraExtras
import app.camera.session.CameraControls
import app.camera.session.CameraProperties
import app.camera.session.CameraSessionState
import app.camera.session.FlashControl
import app.camera.session.RequestListener
import app.camera.session.Threads
import app.camera.session.TorchControl
import app.camera.session.VideoUsageControl
import app.camera.usecase.SessionHandle
import app.core.ObservableError
import app.core.QuirkSettings
import app.core.QuirkSettingsHolder
import app.core.Quirks
import camera.CameraQuirkSource
import camera.StreamConfigs
import characteristics.CharacteristicsInfoSource
import inject.ControlsProvider
import javax.inject.Provider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.StreamConfigurationMapBuilder
import org.robolectric.util.ReflectionHelpers
import references.SourceReference

@RunWith(RobolectricTestRunner::class)
class ValueProducerCameraTest {
    /**
     * Stub characteristics source backed by a fixed map; a key missing from the map yields null,
     * which is how these tests model absent metadata.
     */
    private class Metadata(private val values: Map<CameraCharacteristics.Key<*>, Any>) : CharacteristicsInfoSource {
        /**
         * The cast is unchecked, so a map value of the wrong type for its key fails only where the
         * caller uses it.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T> get(key: CameraCharacteristics.Key<T>): T? = values[key] as T?
    }

    /**
     * One output size, 1280x720, registered under format 34; kind 8 is expected to report exactly
     * this size back.
     */
    private val map = StreamConfigurationMapBuilder.newBuilder().addOutputSize(34, Size(1280, 720)).build()
    /**
     * Captured when the test class is constructed so restore can put back the SDK level that a
     * test overwrites.
     */
    private val sdk = Build.VERSION.SDK_INT

    /**
     * Minimal metadata holding only the hardware level and the lens facing, which is all the quirk
     * cases below vary.
     */
    private fun camera(level: Int, facing: Int) = Metadata(mapOf(
        CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL to level, CameraCharacteristics.LENS_FACING to facing))

    /**
     * Kind 9 turns a CameraQuirkSource into a Quirks set; the cast fails if invoke returns
     * anything else.
     */
    private fun quirks(metadata: CharacteristicsInfoSource?) =
        Quirks.describe(ValueProducer(9, CameraQuirkSource(metadata, StreamConfigs(map))).invoke() as Quirks)

    @After
    fun restore() {
        // The test writes SDK_INT through reflection, so it is written back the same way.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        // A default QuirkSettings replaces any disabled set or error state that a test installed.
        QuirkSettingsHolder.instance.observable.state.set(QuirkSettings())
    }

    @Test
    fun quirksFollowMetadataBuildAndSettings() {
        // Legacy back camera on the default build: the six expected names follow from the legacy
        // level alone.
        val legacyBack = camera(CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY, CameraMetadata.LENS_FACING_BACK)
        assertEquals("AeFpsRangeLegacyQuirk | CamcorderProfileResolutionQuirk | CloseCaptureSessionOnVideoQuirk | " +
            "ConfigureSurfaceToSecondarySessionFailQuirk | FinalizeSessionOnCloseQuirk | PreviewOrientationIncorrectQuirk",
            quirks(legacyBack))

        // The code flips AF regions for LENS_FACING 0, the front lens; every Samsung gets the video-bound one
        ShadowBuild.setManufacturer("samsung")
        // SDK 32 together with the manufacturer decides which build-dependent quirks join the list
        // for the front camera.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 32)
        val fullFront = camera(CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_FULL, CameraMetadata.LENS_FACING_FRONT)
        // Compared with the legacy case, the legacy-only quirks drop out and the AF flip and
        // video-bound capture quirks join.
        assertEquals("AfRegionFlipHorizontallyQuirk | CloseCaptureSessionOnVideoQuirk | FinalizeSessionOnCloseQuirk | " +
            "ImageCaptureFailedWhenVideoCaptureIsBoundQuirk", quirks(fullFront))

        // Naming a quirk class in QuirkSettings disables it, so the same camera now reports one
        // name fewer.
        QuirkSettingsHolder.instance.observable.state.set(QuirkSettings(setOf(AfRegionFlipHorizontallyQuirk::class.java)))
        assertEquals("CloseCaptureSessionOnVideoQuirk | FinalizeSessionOnCloseQuirk | ImageCaptureFailedWhenVideoCaptureIsBoundQuirk",
            quirks(fullFront))

        // With no metadata no quirk is reported, and describe renders the empty set as an empty
        // string.
        assertEquals("", quirks(null))
        // An error state in the settings makes quirk loading fail; the test only pins that the
        // failure surfaces as an AssertionError.
        QuirkSettingsHolder.instance.observable.state.set(ObservableError(IllegalStateException()))
        assertThrows(AssertionError::class.java) { quirks(legacyBack) }
    }

    @Test
    fun otherCameraKindsReadTheirInput() {
        // Kind 1 returns the stream configuration map from the metadata by identity, not a copy.
        assertSame(map, ValueProducer(1, CameraMetadataHolder(Metadata(mapOf(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP to map)))).invoke())
        // A missing map is not tolerated: kind 1 throws IllegalStateException instead of returning
        // null.
        assertThrows(IllegalStateException::class.java) { ValueProducer(1, CameraMetadataHolder(Metadata(mapOf()))).invoke() }

        // Kind 8 lists the output sizes from StreamConfigs, here the single 1280x720 entry.
        assertEquals(listOf(Size(1280, 720)), ValueProducer(8, CamcorderProfileResolutionQuirk(StreamConfigs(map))).invoke())

        // No device list names Robolectric's model, so the camera has no ultra-wide flash quirk
        val source = CameraQuirkSource(camera(CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_FULL, CameraMetadata.LENS_FACING_BACK), StreamConfigs(map))
        // Kind 14 returns null when the quirk does not apply to this camera.
        assertNull(ValueProducer(14, SourceReference(source)).invoke())

        // The same state object is handed to CameraControls through a Provider, so kind 22 can be
        // checked by identity.
        val state = CameraSessionState()
        val controls = CameraControls(ConfigAdapter(), FlashControl(), TorchControl(), VideoUsageControl(), Threads(), RequestListener(),
            CameraExtras(), CameraProperties(), Provider { state }, SessionHandle())
        // Kind 13 unwraps the ControlsProvider and returns exactly the controls it provides.
        assertSame(controls, ValueProducer(13, ControlsProvider(Provider { controls })).invoke())
        // Kind 22 reads the session state out of the controls, here the object the Provider
        // supplies.
        assertSame(state, ValueProducer(22, controls).invoke())
    }
}
