// Stand-in: Rive's holder of the texture view it draws on (Rive is not served).
package textures

class TextureHolder {
    @JvmField var view: android.view.TextureView? = null
}
