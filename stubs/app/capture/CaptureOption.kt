// Stand-in: a CameraX session option (not served), as SessionConfig makes it.
package app.capture

class CaptureOption(@JvmField val kind: Int)
