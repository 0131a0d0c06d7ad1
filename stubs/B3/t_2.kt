// Stand-in: CameraX's CameraControl.OperationCanceledException under its R8 name (camera-core is not served).
package B3

class t_2(message: String, kind: Int) : Exception(message)
