// Stand-in: CameraX's CameraCaptureCallback (V.p), the base of its capture callbacks (not served).
package V;

public abstract class p {
}
