// Stand-in: CameraX's TextureView preview (TextureViewImpl) as its surface-release callback sees it: the
// owner keeps a detached SurfaceTexture.
package preview

class TexturePreview {
    @JvmField var detachedSurfaceTexture: android.graphics.SurfaceTexture? = null
}

class TextureListener(@JvmField val owner: TexturePreview)
