// Stand-in: an outside library's image defaults (DependencyProvider index 6); a plain value.
package imaging

class ImageDefaults private constructor() {
    companion object {
        @JvmField val DEFAULT = ImageDefaults()
    }
}
