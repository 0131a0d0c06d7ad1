// Stand-ins: Compose UI's layout-aware modifier node (an internal, not public API) and its coordinates.
package layout

interface LayoutElement {
    val coordinates: Any?
}

open class LayoutHost(override val coordinates: Any?) : LayoutElement
