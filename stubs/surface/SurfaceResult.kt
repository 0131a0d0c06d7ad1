// Stand-in: CameraX's SurfaceRequest.Result (not served): how a surface request ended.
package surface

class SurfaceResult(@JvmField val resultCode: Int)
