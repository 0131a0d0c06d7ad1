// Stand-ins: CameraX's camera2 device quirks (not served), as ValueProducer kinds 8, 9 and 14 build and read them.
package androidx.camera.camera2.compat.quirk

import camera.StreamConfigs

// The device lists (a, b) hold Build.MODEL or Build.DEVICE values, in the case the checks compare.
// The vendor's lists are not copied here, so they are empty and no listed device matches.

class AbnormalStreamWhenImageAnalysisBindWithTemplateRecordQuirk

class AeFpsRangeLegacyQuirk(metadata: Any)

class AfRegionFlipHorizontallyQuirk

class AspectRatioLegacyApi21Quirk

class CamcorderProfileResolutionQuirk(@JvmField val a: StreamConfigs)

class CameraNoResponseWhenEnablingFlashQuirk {
    companion object { @JvmField val a: List<String> = listOf() }
}

class CaptureSessionStuckQuirk

class CloseCaptureSessionOnVideoQuirk

class ConfigureSurfaceToSecondarySessionFailQuirk

class FinalizeSessionOnCloseQuirk

class FlashTooSlowQuirk {
    companion object { @JvmField val a: List<String> = listOf() }
}

class ImageCaptureFailWithAutoFlashQuirk {
    companion object { @JvmField val a: List<String> = listOf() }
}

class ImageCaptureFailedForVideoSnapshotQuirk {
    companion object { @JvmField val a: List<String> = listOf() }
}

class ImageCaptureFailedWhenVideoCaptureIsBoundQuirk

class ImageCaptureFlashNotFireQuirk {
    companion object {
        @JvmField val a: List<String> = listOf()
        @JvmField val b: List<String> = listOf()
    }
}

class ImageCaptureWashedOutImageQuirk {
    companion object { @JvmField val a: List<String> = listOf() }
}

class ImageCaptureWithFlashUnderexposureQuirk {
    companion object { @JvmField val a: List<String> = listOf() }
}

/** One shared instance, [a]; [b] lists the models. */
class JpegCaptureDownsizingQuirk {
    companion object {
        @JvmField val a = JpegCaptureDownsizingQuirk()
        @JvmField val b: List<String> = listOf()
    }
}

class JpegHalCorruptImageQuirk {
    companion object { @JvmField val a: List<String> = listOf() }
}

class PreviewDelayWhenVideoCaptureIsBoundQuirk

class PreviewOrientationIncorrectQuirk

class PreviewStretchWhenVideoCaptureIsBoundQuirk

class QuickSuccessiveImageCaptureFailsRepeatingRequestQuirk

class TemporalNoiseQuirk

class TextureViewIsClosedQuirk

class TorchFlashRequiredFor3aUpdateQuirk {
    companion object { @JvmField val a: List<String> = listOf() }
}

class UltraWideFlashCaptureUnderexposureQuirk {
    companion object { @JvmField val a: List<String> = listOf() }
}

class YuvImageOnePixelShiftQuirk
