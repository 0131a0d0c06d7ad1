// Stand-in: BlinkID UX's camera settings (the SDK is not served), from the camera option values.
package com.microblink.blinkid.ux.camera

class CameraSettings(
    val lensFacing: CameraLensFacing = CameraLensFacing.LensFacingBack,
    val desiredResolution: Resolution = Resolution.Resolution2160p,
)
