// Stand-in: CameraX camera2-pipe's request to close every camera (internal, not served); [a] completes when done.
package androidx.camera.camera2.pipe.compat

class RequestCloseAll(@JvmField val a: Kg.r_2) : J.g0_2()
