// Stand-ins: an outside UI library's style defaults and its style composition local (DependencyProvider's else
// branch); plain values.
package style

class StyleDefaults private constructor() {
    companion object {
        @JvmField val DEFAULT = StyleDefaults()
    }
}

object StyleLocals {
    val current: StyleDefaults get() = StyleDefaults.DEFAULT
}
