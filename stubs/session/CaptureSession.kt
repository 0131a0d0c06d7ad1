// Stand-in: CameraX camera-pipe's capture session (not served): its lock, closed flag and owner's stream.
package session

import java.util.concurrent.atomic.AtomicReference

class CaptureSession(@JvmField val owner: Owner) {
    @JvmField val lock = Any()
    @JvmField var closed = false

    class Owner(@JvmField val streamRef: AtomicReference<stream.Stream>)
}
