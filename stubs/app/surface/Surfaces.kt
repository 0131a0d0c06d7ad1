// Stand-ins: React Native's surface registry (SurfaceHost, its surfaces by id) and a surface's start options
// (SurfaceConfig), as ActionInvoker's default kind removes a stopped surface. Plain holders.
package app.surface

class SurfaceHost {
    @JvmField val surfaces = HashMap<Int, Any?>()
}

class SurfaceConfig
