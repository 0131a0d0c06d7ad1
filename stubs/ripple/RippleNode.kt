// Stand-in: material-ripple's RippleNode internals, which are not public API: [M0] whether its size
// is known, [B0] adds a press ripple, [N0] the presses pending until then, [J0] its state layer,
// [G0] bounded, [I0] its ripple alpha.
package ripple

import androidx.compose.foundation.interaction.PressInteraction

open class RippleNode(@JvmField val G0: Boolean, @JvmField val I0: Any?) {
    @JvmField var M0 = true
    @JvmField val N0 = Pending()
    @JvmField var J0: E1.x_2? = null
    val ripples = mutableListOf<PressInteraction>()

    fun B0(event: PressInteraction) {
        ripples += event
    }

    class Pending {
        val items = mutableListOf<PressInteraction>()
        fun a(event: PressInteraction) {
            items += event
        }
    }
}
