// Stand-in: CameraX's BackportedFixQuirk (not served), with the static field a that DependencyProvider reads.
package androidx.camera.core.internal.compat.quirk

class BackportedFixQuirk {
    companion object {
        @JvmField val a = BackportedFixQuirk()
    }
}
