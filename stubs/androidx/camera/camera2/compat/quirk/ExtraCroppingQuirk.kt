// Stand-in: CameraX camera2's ExtraCroppingQuirk (CameraX is not served); no device has it here.
package androidx.camera.camera2.compat.quirk

class ExtraCroppingQuirk
