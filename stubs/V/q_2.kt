// Stand-in: CameraX's no-op CameraCaptureCallback (not served).
package V

class q_2 : p()
