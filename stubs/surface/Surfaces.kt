// Stand-ins: CameraX's SettableFuture of a surface and SurfaceOutputImpl (not served): the completers they keep.
package surface

class SettableSurfaceFuture {
    @JvmField var completer: futures.Completer? = null
}

class SurfaceOutputImpl {
    @JvmField var closeFutureCompleter: futures.Completer? = null
}
