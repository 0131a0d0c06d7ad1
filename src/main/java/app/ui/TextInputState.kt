package app.ui.state

import app.ui.input.InputHandle
import app.ui.layout.LayoutInfo
import app.ui.unit.DensityInfo

/** A text field's input state: its last layout (at its density) and the input session attached to it. */
class ViewState {
    var layout: LayoutInfo? = null
        private set
    var density: DensityInfo? = null
        private set
    var handle: InputHandle? = null
        private set

    suspend fun updateLayout(layout: LayoutInfo, density: DensityInfo) {
        this.layout = layout
        this.density = density
    }

    suspend fun attach(handle: InputHandle) {
        this.handle = handle
    }
}
